/*
 * Result of an event submission, holding payment amounts, order numbers and payment-app keys;
 * toOrderSubmit copies these into a ResOrderSubmit for order submission.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

public class EventSubmitResult extends CmdBaseResult{
	
	private static final long serialVersionUID = 1L;
	
	public String mfeemoney;
	public String mpaybyyuqiubalance;
	public String mpaybyclubbalance;
	public String mcouponspay;
	public String mfeebal;
	
	public String orderno;
	public String tnno;
	public String validatecode;
	public String bpaysuccess;
    public String wxappid;
    public String wxappkey;
    public String wxaccesstoken;
    public String wxpartnerkey;
    public String wxappsecret;
    
    public ResOrderSubmit toOrderSubmit()
    {
    	// A new object is built on each call, so changing it does not change this result.
    	ResOrderSubmit submit = new ResOrderSubmit();
    	submit.wxappid = wxappid;
    	submit.wxappkey =wxappkey;
    	submit.wxaccesstoken=wxaccesstoken;
    	submit.wxpartnerkey=wxpartnerkey;
    	submit.wxappsecret=wxappsecret;
    	// mfeebal feeds both the balance and the balance-pay amount, while mfeemoney becomes the
    	// total.
    	submit.setMbalance(mfeebal);
    	submit.setOrderno(orderno);
    	submit.setTnno(tnno);
    	submit.setMbalancepay(mfeebal);
    	submit.setMtotal(mfeemoney);
    	submit.setValidatecode(validatecode);
    	return submit;
    }
}
