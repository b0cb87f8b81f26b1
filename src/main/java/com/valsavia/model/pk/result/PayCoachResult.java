/*
 * Carries the order and payment fields of a coach payment reply, together with WeChat app
 * credentials, and copies them into a ResOrderSubmit.
 */
package com.valsavia.model.pk.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

public class PayCoachResult extends CmdBaseResult {
	private static final long serialVersionUID = -2766810657011826730L;

	public String orderno;
	public String mtotal;
	public String mbalancepay;
	public String mfeebal;
	public String tnno;
	public String mcouponspay;
	public String bpaysuccess;

	public String wxappid;
	public String wxappsecret;
	public String wxappkey;
	public String wxpartnerkey;
	public String wxaccesstoken;

	/**
	 * Some names differ between the two types: bpaysuccess goes to paysuccess and mfeebal goes to
	 * mbalance; mcouponspay is not copied.
	 */
	public ResOrderSubmit toResOrderSubmit() {
		ResOrderSubmit result = new ResOrderSubmit();
		result.setOrderno(orderno);
		result.setTnno(tnno);
		result.setMtotal(mtotal);
		result.setMbalancepay(mbalancepay);
		result.setPaysuccess(bpaysuccess);
		result.setMbalance(mfeebal);

		result.wxappid = wxappid;
		result.wxappsecret = wxappsecret;
		result.wxappkey = wxappkey;
		result.wxpartnerkey = wxpartnerkey;
		result.wxaccesstoken = wxaccesstoken;

		return result;
	}
}
