/*
 * Handles the reply to LoginActivity's verification-code request. On success it starts the
 * countdown and sets codeCounting. LoginInputWatcher reads that flag so it does not re-enable the
 * get-code button during the countdown.
 */
package com.valsavia.user;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.VailCodeResult;

class LoginCodeCallback extends HttpHelper.ResponseCallback {
    final LoginActivity activity;

    LoginCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resp) {
        this.activity.verifyCodeResult = JSON.parseObject(resp, VailCodeResult.class);
        if (this.activity.verifyCodeResult == null) {
            this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (((VailCodeResult) this.activity.verifyCodeResult).errinfo != null) {
            this.activity.showToast(((VailCodeResult) this.activity.verifyCodeResult).errinfo, Toast.LENGTH_SHORT);
        } else {
            this.activity.countDownTimer.start();
            this.activity.codeCounting = true;
        }
    }

    @Override
    public void onFailure(Request req, Exception exception) {
        this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
        // On a transport failure the get-code button is re-enabled so that the user can retry.
        this.activity.getCodeText.setEnabled(true);
    }
}
