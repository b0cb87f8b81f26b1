/*
 * Holds the result of paying for a venue booking, with private fields behind getters and setters.
 * getResOrder turns it into a ResOrderSubmit: it copies the five wx credential fields, order and
 * tn numbers, mfeebal as the balance, mtotal and the success flag. ivenuesbookid, mbalancepay,
 * mcouponspay and validatecode stay only on this bean.
 */
package com.valsavia.model.pay.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

public class PayVenueBean extends CmdBaseResult {
	private static final long serialVersionUID = -849322780088666452L;
	private String ivenuesbookid;
	private String orderno;
	private String mtotal;
	private String mbalancepay;
	private String mcouponspay;
	private String mfeebal;
	/**
	 * Payment success flag kept as a String, not a boolean; getResOrder passes it through
	 * unchanged to setPaysuccess.
	 */
	private String bpaysuccess;
	// 消费码
	private String validatecode;
	private String tnno;
	
	private String wxappid;
	private String wxappsecret;
	private String wxappkey;
	private String wxpartnerkey;
	private String wxaccesstoken;

	/**
	 * Builds a fresh ResOrderSubmit on each call. The wx fields are assigned directly and the rest
	 * go through setters. Later changes to this bean do not reach a ResOrderSubmit that was
	 * already returned, because the values are only assigned at the time of the call.
	 */
	public ResOrderSubmit getResOrder(){
		ResOrderSubmit resOrderSubmit=new ResOrderSubmit();
		
		resOrderSubmit.wxappid=this.wxappid;
		resOrderSubmit.wxappsecret=this.wxappsecret;
		resOrderSubmit.wxappkey=this.wxappkey;
		resOrderSubmit.wxpartnerkey=this.wxpartnerkey;
		resOrderSubmit.wxaccesstoken=this.wxaccesstoken;
		resOrderSubmit.setOrderno(this.orderno);
		resOrderSubmit.setTnno(this.tnno);
		// The balance comes from mfeebal and not from mbalancepay. mbalancepay and mcouponspay are
		// not carried over to the order result.
		resOrderSubmit.setMbalance(this.mfeebal);
		resOrderSubmit.setMtotal(this.mtotal);
		resOrderSubmit.setPaysuccess(bpaysuccess);
		
		return resOrderSubmit;
	};
	
	public String getIvenuesbookid() {
		return ivenuesbookid;
	}

	public void setIvenuesbookid(String ivenuesbookid) {
		this.ivenuesbookid = ivenuesbookid;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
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

	public String getMcouponspay() {
		return mcouponspay;
	}

	public void setMcouponspay(String mcouponspay) {
		this.mcouponspay = mcouponspay;
	}

	public String getMfeebal() {
		return mfeebal;
	}

	public void setMfeebal(String mfeebal) {
		this.mfeebal = mfeebal;
	}

	public String getBpaysuccess() {
		return bpaysuccess;
	}

	public void setBpaysuccess(String bpaysuccess) {
		this.bpaysuccess = bpaysuccess;
	}

	public String getValidatecode() {
		return validatecode;
	}

	public void setValidatecode(String validatecode) {
		this.validatecode = validatecode;
	}

	public String getTnno() {
		return tnno;
	}

	public void setTnno(String tnno) {
		this.tnno = tnno;
	}

	public String getWxappid() {
		return wxappid;
	}

	public void setWxappid(String wxappid) {
		this.wxappid = wxappid;
	}

	public String getWxappsecret() {
		return wxappsecret;
	}

	public void setWxappsecret(String wxappsecret) {
		this.wxappsecret = wxappsecret;
	}

	public String getWxappkey() {
		return wxappkey;
	}

	public void setWxappkey(String wxappkey) {
		this.wxappkey = wxappkey;
	}

	public String getWxpartnerkey() {
		return wxpartnerkey;
	}

	public void setWxpartnerkey(String wxpartnerkey) {
		this.wxpartnerkey = wxpartnerkey;
	}

	public String getWxaccesstoken() {
		return wxaccesstoken;
	}

	public void setWxaccesstoken(String wxaccesstoken) {
		this.wxaccesstoken = wxaccesstoken;
	}
}
