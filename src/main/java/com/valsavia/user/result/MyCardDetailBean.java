/*
 * Getter/setter reply for one coupon's usage detail. Its three text fields are kept as sent, with
 * no parsing, and a missing field reads as null.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 优惠券使用详情返回结果
 */
public class MyCardDetailBean extends CmdBaseResult {

	private static final long serialVersionUID = -4619305526372480815L;

	// 使用时间
	private String dusetime;
	// 使用方式
	private String susetype;
	// 使用规则
	private String sremark;

	public String getDusetime() {
		return dusetime;
	}

	public void setDusetime(String dusetime) {
		this.dusetime = dusetime;
	}

	public String getSusetype() {
		return susetype;
	}

	public void setSusetype(String susetype) {
		this.susetype = susetype;
	}

	public String getSremark() {
		return sremark;
	}

	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
}
