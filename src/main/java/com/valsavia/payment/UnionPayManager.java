/*
 * Starts a UnionPay payment through PayProvider using the order's tnno and balance amount. Success
 * becomes message 7 on a main-looper handler, which hands the stored OrderInfo to the caller's
 * callback on the main thread.
 */
package com.valsavia.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valsavia.yiqidong.server.object.ResOrderSubmit;

/**
 * 银联支付。支付结果以消息交给handler：7成功，6失败，其他为取消
 */
public class UnionPayManager {

	private final Activity activity;
	private final PayCallback callback;
	/**
	 * Replaced on every pay call and read when message 7 is handled, so the handler reports the
	 * most recent order.
	 */
	private OrderInfo info;

	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 7) {
				callback.onPaySuccess(info);
			} else if (msg.what == 6) {
				callback.onPayFailure("支付失败");
			} else {
				callback.onPayFailure("支付已取消");
			}
		}
	};

	public UnionPayManager(Activity activity, PayCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * @param order 服务器返回的订单（银联交易流水号tnno）
	 */
	public void pay(ResOrderSubmit order) {
		info = new OrderInfo();
		info.order = order;
		PayProvider.pay(activity, PayProvider.UNIONPAY, order.getTnno(), order.getMbalancepay(), info,
				new PayCallback() {
					@Override
					public void onPaySuccess(OrderInfo orderInfo) {
						handler.sendEmptyMessage(7);
					}

					@Override
					public void onPayFailure(String message) {
						// Failures skip the handler: the provider's own message goes straight to
						// the callback, on whatever thread the provider uses.
						callback.onPayFailure(message);
					}
				});
	}
}
