/*
 * Handles the profile reply for UserInfoActivity. It stores the parsed UserInfoBean in the
 * activity's userInfo field, then either calls bindUserInfo or shows a toast for a null parse, an
 * errinfo or a transport failure.
 */
package com.valsavia.user;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.UserInfoBean;

class UserInfoLoadCallback extends HttpHelper.ResponseCallback {
    final UserInfoActivity activity;

    UserInfoLoadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resp) {
        // On an unparseable reply userInfo becomes null, so handlers that read userInfo, such as
        // the gender and preference clicks, depend on a successful load.
        this.activity.userInfo = JSON.parseObject(resp, UserInfoBean.class);
        if (this.activity.userInfo == null) {
            this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (this.activity.userInfo.getErrinfo() == null) {
            this.activity.bindUserInfo();
        } else {
            this.activity.showToast(this.activity.userInfo.getErrinfo(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request req, Exception exception) {
        this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
    }
}
