package com.valsavia.payment;

import android.app.Activity;

import com.valsavia.yiqidong.server.object.ResOrderSubmit;

/**
 * 微信支付
 */
public class WeChatPay {

	private final Activity activity;
	private final PayCallback callback;

	public WeChatPay(Activity activity, PayCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * @param order 服务器返回的订单（订单号和微信支付参数）
	 * @param subject 商品名称
	 * @param body 商品详情
	 * @param price 支付金额
	 */
	public void pay(ResOrderSubmit order, String subject, String body, String price) {
		OrderInfo info = new OrderInfo();
		info.order = order;
		PayProvider.pay(activity, PayProvider.WECHAT, order.getOrderno(), price, info, callback);
	}
}
