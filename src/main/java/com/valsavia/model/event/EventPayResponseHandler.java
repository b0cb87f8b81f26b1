/*
 * Handles the server reply to an order submission from EventPayActivity. When bpaysuccess is "1"
 * the payment is already settled and the success screen opens. Otherwise a positive payAmount
 * turns the reply into orderSubmit and starts a payment with the pay type given at construction.
 * onFinish re-enables submitView after every outcome.
 */
package com.valsavia.model.event;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.EventSubmitResult;

class EventPayResponseHandler extends HttpHelper.ResponseCallback {
    final EventPayActivity activity;
    private final String text;

    EventPayResponseHandler(EventPayActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onSuccess(String data) {
        EventSubmitResult result = JSON.parseObject(data, EventSubmitResult.class);
        if (result == null) {
            activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (result.errinfo == null) {
            if (result.bpaysuccess.equals("1")) {
                //已支付成功
                Navigator.openPaySuccess(activity);
            } else {
                // Example: a payAmount of 30 with bpaysuccess "0" starts payment. A payAmount of 0
                // leaves nothing to charge, so an unsettled reply is reported as 支付出现异常！.
                if (activity.payAmount > 0) {
                    //仍有待支付金额，发起支付
                    activity.orderSubmit = result.toOrderSubmit();
                    activity.startPay(text);
                } else {
                    activity.showToast("支付出现异常！", Toast.LENGTH_SHORT);
                }
            }
        } else {
            activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("网络异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.submitView.setEnabled(true);
    }
}
