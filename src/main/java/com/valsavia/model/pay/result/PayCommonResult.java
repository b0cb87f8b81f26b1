/*
 * Carries the result of a payment command and converts it into a ResOrderSubmit through
 * toOrderSubmit. The single fee amount mfeemoney supplies the balance, balance-paid and total
 * amounts of the new object, while ordername and sremark are not copied.
 */
package com.valsavia.model.pay.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

public class PayCommonResult  extends CmdBaseResult {
	private static final long serialVersionUID = -7687583582859251784L;
	public String mfeemoney;
	public String orderno;
	public String tnno;
	public String wxappid;
	public String wxappsecret;
	public String wxappkey;
	public String wxpartnerkey;
	public String wxaccesstoken;
	public String ordername;
	public String sremark; 
	
	/**
	 * 转换成订单提交结果
	 */
	public ResOrderSubmit toOrderSubmit(){
		ResOrderSubmit orderSubmit=new ResOrderSubmit();
		
		orderSubmit.wxappid=this.wxappid;
		orderSubmit.wxappkey=this.wxappkey;
		orderSubmit.wxaccesstoken=this.wxaccesstoken;
		orderSubmit.wxpartnerkey=this.wxpartnerkey;
		orderSubmit.wxappsecret=this.wxappsecret;
		// The same mfeemoney string is set as balance, balance pay and total, so all three amounts
		// on the result are equal.
		orderSubmit.setMbalance(this.mfeemoney);
		orderSubmit.setOrderno(this.orderno);
		orderSubmit.setTnno(this.tnno);
		orderSubmit.setMbalancepay(this.mfeemoney);
		orderSubmit.setMtotal(this.mfeemoney);
		
		return orderSubmit;
	}
	
}
