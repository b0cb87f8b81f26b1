/*
 * Handles the reply to UserInfoActivity's profile save. A reply without errinfo sets
 * HomeOtherActivity.needsRefresh, and a null parse or a transport failure shows a save-failed
 * network toast.
 */
package com.valsavia.user;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.home.HomeOtherActivity;

class UserInfoSaveCallback extends HttpHelper.ResponseCallback {
    final UserInfoActivity activity;

    UserInfoSaveCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resp) {
        CmdBaseResult result = JSON.parseObject(resp, CmdBaseResult.class);
        if (result == null) {
            this.activity.showToast("网络异常，保存失败", Toast.LENGTH_SHORT);
        } else if (result.errinfo == null) {
            // Success changes only the static flag and shows nothing. The local userInfo has
            // already been updated by the click handler that saved it.
            HomeOtherActivity.needsRefresh = true;
        } else {
            this.activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request req, Exception exception) {
        this.activity.showToast("网络异常，保存失败", Toast.LENGTH_SHORT);
    }
}
