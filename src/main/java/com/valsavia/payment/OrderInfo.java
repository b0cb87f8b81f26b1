/*
 * Wraps the paid order in the public field order, which each payment manager here fills before
 * paying.
 */
package com.valsavia.payment;

import com.valsavia.yiqidong.server.object.ResOrderSubmit;

/**
 * 支付结果：一条已支付的记录，order为所支付的订单
 */
public class OrderInfo extends ResOrderSubmit {

	private static final long serialVersionUID = -3712640958807345126L;

	// 所支付的订单
	public ResOrderSubmit order;
}
