/*
 * Stands in for the payment providers behind com.valsavia.payment: the Alipay, UnionPay and WeChat Pay
 * SDKs. They are billing services that can't be had here, so this stand-in takes no money and answers
 * every payment as not paid (cancelled) through PayCallback. Only test code may set it to answer paid
 * (the package-private switch answerPaid); no setting and no start option turns that on.
 */
package com.valsavia.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

final class PayProvider {

	static final String ALIPAY = "alipay";
	static final String UNIONPAY = "unionpay";
	static final String WECHAT = "wechat";

	/** Set only by tests (in package com.valsavia.payment); false: every payment is cancelled. */
	static volatile boolean answerPaid = false;

	private PayProvider() {
	}

	/**
	 * Starts a payment and answers later on the main thread, as the SDKs do once their own screen closes.
	 */
	static void pay(Activity activity, String channel, String orderNo, String amount,
			final OrderInfo info, final PayCallback callback) {
		final boolean paid = answerPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					callback.onPaySuccess(info);
				} else {
					callback.onPayFailure("支付已取消");
				}
			}
		});
	}
}
