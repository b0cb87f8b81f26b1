/*
 * Serializable holder for one points record: the points amount, its source and its time. Each is
 * kept as a string and read or written through plain getters and setters.
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 一条积分记录
 */
public class MyPointItemBean implements Serializable {

	private static final long serialVersionUID = 1794038566112703497L;

	// 积分（负数为消费）
	private String icent;
	// 来源
	private String source;
	/**
	 * Time of the record as text; nothing here parses or checks its format.
	 */
	private String dtime;

	public String getIcent() {
		return icent;
	}

	public void setIcent(String icent) {
		this.icent = icent;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDtime() {
		return dtime;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
}
