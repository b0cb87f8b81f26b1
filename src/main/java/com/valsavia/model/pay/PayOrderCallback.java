/*
 * Handles a pay-order response and stores the parsed ResOrderSubmit on the activity as
 * submitResult, where PayClickListener can reuse it on a later tap. On success it saves the
 * pre-order and pays through payByTag. For a zero amount or payType "4" it instead shows a success
 * toast and saves a second record built by buildPayInfo.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

class PayOrderCallback extends HttpHelper.ResponseCallback {
    PayOrderCallback(PayActivity2 activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onSuccess(String resultJson) {
        // Assigned straight to the activity field, replacing any earlier result; a null parse
        // leaves the field null.
        activity.submitResult = JSON.parseObject(resultJson, ResOrderSubmit.class);
        if (activity.submitResult == null)
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
        else {
            String errinfo = activity.submitResult.getErrinfo();
            if (errinfo != null)
                activity.showToast(errinfo, Toast.LENGTH_SHORT);
            else {
                activity.savePreOrder(activity.submitResult);
                if (!activity.isAmountZero() && !payType.equals("4"))
                    activity.payByTag(activity.submitResult);
                else {
                    activity.showToast("交易成功", Toast.LENGTH_SHORT);
                    activity.savePreOrder(activity.buildPayInfo(activity.submitResult));
                }
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception exception) {
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Re-enables the confirm button after the request ends, undoing the disable done in
        // PayClickListener.
        activity.confirmButton.setEnabled(true);
    }

    final PayActivity2 activity;
    private final String payType;
}
