/*
 * Loads order details for PayCommonActivity. The reply is parsed into PayCommonResult and passed
 * to showOrderInfo when errinfo is null. A null parse result and a transport failure show the same
 * request-error toast, and a server errinfo is toasted verbatim. There is no onFinish override, so
 * no button state is restored here.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.pay.result.PayCommonResult;

class PayCommonActivityCallback extends HttpHelper.ResponseCallback {
    PayCommonActivityCallback(PayCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        PayCommonResult payCommonResult = JSON.parseObject(content, PayCommonResult.class);
        if(payCommonResult == null)
            activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
        else if(payCommonResult.errinfo == null)
            activity.showOrderInfo(payCommonResult);
        else
            activity.showToast(payCommonResult.errinfo, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
    }

    final PayCommonActivity activity;

}
