/*
 * Handles the pay request reply for PayCommonActivity. A parsed PayCommonResult with no errinfo is
 * passed to startPay together with the order number captured at construction. A null parse result
 * and a request failure show one request-error toast, and a server errinfo is shown as is.
 * onFinish calls the base first and then re-enables submitText.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.pay.result.PayCommonResult;

class PayCommonActivityPayCallback extends HttpHelper.ResponseCallback {
    PayCommonActivityPayCallback(PayCommonActivity activity, String orderNo) {
        this.activity = activity;
        // orderNo is fixed when the callback is created, so startPay receives the number the
        // request was made for.
        this.orderNo = orderNo;
    }

    @Override
    public void onSuccess(String content) {
        PayCommonResult payCommonResult = JSON.parseObject(content, PayCommonResult.class);
        if(payCommonResult == null)
            activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
        else if(payCommonResult.errinfo == null)
            activity.startPay(orderNo, payCommonResult);
        else
            activity.showToast(payCommonResult.errinfo, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.submitText.setEnabled(true);
    }

    final PayCommonActivity activity;
    private final String orderNo;

}
