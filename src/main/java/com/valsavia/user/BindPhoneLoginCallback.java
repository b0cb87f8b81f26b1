/*
 * Handles the reply to BindPhoneActivity's mobile-binding request. On success it saves the login
 * result, clears the user's key in serverDBImpl and restarts the notify service. It also flags
 * HomeOtherActivity for refresh, marks the phone active in preferences and returns the phone
 * number to the caller. onFinish re-enables the login button that BindPhoneSubmitClick disables
 * before sending.
 */
package com.valsavia.user;

import android.app.Activity;
import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.user.result.LoginResult;

class BindPhoneLoginCallback extends HttpHelper.ResponseCallback {
    final BindPhoneActivity activity;
    /**
     * This is the number the user entered, which is echoed back to the caller under the extra key
     * "phone".
     */
    private final String phone;

    BindPhoneLoginCallback(BindPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(String resp) {
        LoginResult result = JSONObject.parseObject(resp, LoginResult.class);
        if (result == null) {
            this.activity.showToast("网络异常，保存失败", Toast.LENGTH_SHORT);
        } else if (result.errinfo == null) {
            this.activity.saveLoginResult(result);
            this.activity.serverDBImpl.clearKey(result.iuserid);
            this.activity.restartNotifyService();
            HomeOtherActivity.needsRefresh = true;
            Bundle bundle = new Bundle();
            bundle.putString("phone", this.phone);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The result is set before finish() so that the caller receives RESULT_OK together
            // with the phone extra.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.mApplication.getPreferenceStore().setValue("isPhoneActive", "1");
            this.activity.finish();
        } else {
            this.activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request req, Exception exception) {
        // Both a transport failure and a null parse show the same save-failed toast.
        this.activity.showToast("网络异常，保存失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.loginButton.setEnabled(true);
    }
}
