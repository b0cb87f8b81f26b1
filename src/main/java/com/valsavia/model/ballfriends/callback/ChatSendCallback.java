/*
 * Handles a server reply for NearbyFriendsFragment and reports every outcome through the
 * fragment's showToast.
 */
package com.valsavia.model.ballfriends.callback;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class ChatSendCallback extends HttpHelper.ResponseCallback {
    final NearbyFriendsFragment owner;

    ChatSendCallback(NearbyFriendsFragment nearbyFriendsFragment) {
        this.owner = nearbyFriendsFragment;
    }

    @Override
    public void onFailure(Request request, Exception exception) {
        this.owner.showToast("\u7f51\u7edc\u5f02\u5e38");
    }

    @Override
    public void onSuccess(String response) {
        // A null parse shows the same fixed message as a network failure. A null errinfo counts as
        // success: it shows successinfo and then calls the listener's onInvited if a listener is
        // set. Any other errinfo is shown as-is.
        CmdBaseResult cmdBaseResult = JSON.parseObject(response, CmdBaseResult.class);
        if (cmdBaseResult == null) {
            this.owner.showToast("\u7f51\u7edc\u5f02\u5e38");
        } else if (cmdBaseResult.errinfo == null) {
            this.owner.showToast(cmdBaseResult.successinfo);
            if (this.owner.listener != null) {
                this.owner.listener.onInvited();
            }
        } else {
            this.owner.showToast(cmdBaseResult.errinfo);
        }
    }
}
