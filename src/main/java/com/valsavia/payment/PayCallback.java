package com.valsavia.payment;

/**
 * 第三方支付（微信、支付宝、银联）结果回调，由各支付页面实现
 */
public interface PayCallback {

	/** 支付成功，orderInfo带回所支付的订单 */
	void onPaySuccess(OrderInfo orderInfo);

	/** 支付失败或取消 */
	void onPayFailure(String message);
}
