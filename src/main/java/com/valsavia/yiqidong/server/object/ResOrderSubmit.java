/*
 * Order submission response: order number, payment result, transaction number, balance figures and
 * a validation code, all as Strings. Most fields sit behind private accessors. balance and the wx
 * fields are public with no getters or setters, so they are read and written directly. getMbalance
 * is the only accessor with logic: it substitutes a fixed string when no balance was set.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 返回：下单提交
 */
public class ResOrderSubmit extends ResBase {

	private static final long serialVersionUID = 5240715968598423679L;
	
	private String orderno;
	private String paysuccess;
	
	// 在线付款交易号
	private String tnno;
	
	public String balance;	// 账号余额
	private String mbalance;	// 支付后帐户余额
	private String mtotal;	// 支付总余额
	private String mbalancepay;	// 余额支付金额
	/**
	 * These public wx fields have no accessors and are used only by direct field access.
	 */
	public String wxaccesstoken;
	public String wxappid;
	public String wxappkey;
	public String wxappsecret;
	public String wxpartnerkey;
	/**
	 * Held as given; nothing here generates or checks it.
	 */
	private String validatecode;	// 活动订单验证码
	
	private String ballbalance;	// 球币余额
	private String yuqiubalance;
	
	public String getMbalance() {
		
		// Null or empty yields "999". For example, a response without mbalance reports "999",
		// while "12.50" is returned unchanged.
		if(mbalance == null || "".equals(mbalance)) return "999";
		
		return mbalance;
	}
	public void setMbalance(String mbalance) {
		this.mbalance = mbalance;
	}
	public String getMtotal() {
		return mtotal;
	}
	public void setMtotal(String mtotal) {
		this.mtotal = mtotal;
	}
	public String getMbalancepay() {
		return mbalancepay;
	}
	public void setMbalancepay(String mbalancepay) {
		this.mbalancepay = mbalancepay;
	}
	public String getPaysuccess() {
		return paysuccess;
	}
	public void setPaysuccess(String paysuccess) {
		this.paysuccess = paysuccess;
	}
	public String getValidatecode() {
		return validatecode;
	}
	public void setValidatecode(String validatecode) {
		this.validatecode = validatecode;
	}
	public String getBallbalance() {
		return ballbalance;
	}
	public void setBallbalance(String ballbalance) {
		this.ballbalance = ballbalance;
	}
	public String getYuqiubalance() {
		return yuqiubalance;
	}
	public void setYuqiubalance(String yuqiubalance) {
		this.yuqiubalance = yuqiubalance;
	}
	public String getTnno() {
		return tnno;
	}
	public void setTnno(String tnno) {
		this.tnno = tnno;
	}
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
}
