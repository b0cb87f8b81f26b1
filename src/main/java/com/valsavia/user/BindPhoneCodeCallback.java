/*
 * Handles the reply to BindPhoneActivity's verification-code request. It stores the parsed
 * VailCodeResult in the activity's codeResult field and starts the activity's countdown only when
 * the reply has no errinfo.
 */
package com.valsavia.user;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.VailCodeResult;

class BindPhoneCodeCallback extends HttpHelper.ResponseCallback {
    final BindPhoneActivity activity;

    BindPhoneCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resp) {
        // The result is kept on the activity rather than in a local, so the lines below cast it
        // back to VailCodeResult.
        this.activity.codeResult = JSON.parseObject(resp, VailCodeResult.class);
        if (this.activity.codeResult == null) {
            this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (((VailCodeResult) this.activity.codeResult).errinfo == null) {
            this.activity.countDownTimer.start();
        } else {
            this.activity.showToast(((VailCodeResult) this.activity.codeResult).errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request req, Exception exception) {
        // A transport failure gets the same network-error toast as an unparseable reply.
        this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
    }
}
