/*
 * Response to a top-up request: besides ResBase's errinfo and r, it carries a user id, a token key
 * and an order number through plain accessor pairs.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 返回：充值页
 */
public class ResPayOk extends ResBase {

	/**
	 * Changing this number makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -4595451172846982301L;
	
	/**
	 * All three fields stay null until their setters are called.
	 */
	private String iuserid;
	private String tokenkey;
	private String orderno;
	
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
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
}
