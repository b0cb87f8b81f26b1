/*
 * Handles the invite-friend reply for UserInviteFriendActivity. It stores the parsed
 * UserInviteFriendBean in the activity's inviteBean field. A reply without errinfo calls
 * bindInviteData, and a null parse or an errinfo becomes a toast.
 */
package com.valsavia.user;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.UserInviteFriendBean;

class InviteFriendLoadCallback extends HttpHelper.ResponseCallback {
    final UserInviteFriendActivity activity;

    InviteFriendLoadCallback(UserInviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resp) {
        // The bean is kept on the activity because bindInviteData works from that field rather
        // than from a parameter.
        this.activity.inviteBean = JSON.parseObject(resp, UserInviteFriendBean.class);
        if (this.activity.inviteBean == null) {
            this.activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
        } else if (((UserInviteFriendBean) this.activity.inviteBean).errinfo == null) {
            this.activity.bindInviteData();
        } else {
            this.activity.showToast(((UserInviteFriendBean) this.activity.inviteBean).errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request req, Exception exception) {
    }
}
