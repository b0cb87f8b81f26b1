/*
 * Adds nothing to PayCommonResult but its own serialization version id.
 */
package com.valsavia.model.pay.result;

/**
 * 充值下单返回结果（recharge）：orderno、tnno、wxaccesstoken，与网页订单支付结果同一结构
 */
public class RechargeResult extends PayCommonResult {

	private static final long serialVersionUID = 4165007719386629573L;
}
