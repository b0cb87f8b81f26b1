/*
 * Common base of the response types: two String fields, errinfo and r, with accessors. It is
 * Serializable, so subclasses inherit serializability.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

public class ResBase implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String errinfo;
	private String r;
	
	public String getErrinfo() {
		return errinfo;
	}

	public void setErrinfo(String errinfo) {
		this.errinfo = errinfo;
	}

	public String getR() {
		return r;
	}

	public void setR(String r) {
		this.r = r;
	}
}
