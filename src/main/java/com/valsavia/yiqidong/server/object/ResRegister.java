/*
 * Response returning a user id and a token key as strings, with its own errinfo copy.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 返回：注册
 */
public class ResRegister extends ResBase {

	private static final long serialVersionUID = -9113534648323289479L;
	
	private String iuserid;
	private String tokenkey;
	/**
	 * Shadows ResBase's private errinfo. The overriding accessors below use only this field, so
	 * ResBase's copy stays unset through them.
	 */
	private String errinfo;
	
	public String getIuserid() {
		return iuserid;
	}
	public void setIuserid(String iuserid) {
		this.iuserid = iuserid;
	}
	public String getTokenkey() {
		return tokenkey;
	}
	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}
	@Override
	public String getErrinfo() {
		return errinfo;
	}
	@Override
	public void setErrinfo(String errinfo) {
		this.errinfo = errinfo;
	}
}
