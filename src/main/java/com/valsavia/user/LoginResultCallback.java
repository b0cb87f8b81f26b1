/*
 * Handles the login reply for LoginActivity. On success it stores the returned smobile and
 * spassword in preferences under UserName and Password, then calls onLoginSuccess. A null parse,
 * an errinfo or a transport failure becomes a toast.
 */
package com.valsavia.user;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.LoginResult;

class LoginResultCallback extends HttpHelper.ResponseCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resp) {
        LoginResult result = JSON.parseObject(resp, LoginResult.class);
        if (result == null) {
            this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (result.errinfo == null) {
            // The preference values are written before onLoginSuccess runs, so they are already
            // stored when that handler is entered.
            this.activity.mApplication.getPreferenceStore().setValue("UserName", result.smobile);
            this.activity.mApplication.getPreferenceStore().setValue("Password", result.spassword);
            this.activity.onLoginSuccess(result);
        } else {
            this.activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request req, Exception exception) {
        this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.loginText.setEnabled(true);
    }
}
