/*
 * Handles the usrinfo reply for UserCenterFragment by parsing it into the fragment's userInfo. A
 * null result shows a network toast, and a result without errinfo is displayed through
 * showUserInfo. Any other result has its errinfo toasted.
 */
package com.valsavia.home.dynpk;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.UserInfoResult;

/**
 * 用户信息响应回调
 */
class UserInfoCallback extends HttpHelper.ResponseCallback {

    final UserCenterFragment fragment;

    UserInfoCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseInfo) {
        fragment.userInfo = JSONObject.parseObject(responseInfo, UserInfoResult.class);
        if (fragment.userInfo == null) {
            fragment.showToast("网络异常");
        } else if (fragment.userInfo.errinfo == null) {
            fragment.showUserInfo();
        } else {
            fragment.showToast(fragment.userInfo.errinfo);
        }
    }

    @Override
    public void onFailure(Request request, Exception error) {
    }
}
