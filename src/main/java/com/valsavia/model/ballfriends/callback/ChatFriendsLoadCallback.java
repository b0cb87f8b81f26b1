/*
 * Receives the reply to the chat-partner profile request. It parses the body into the fragment's
 * friendsData, then either rebuilds the chat list or shows the server's error text; a failed
 * request shows a network error toast.
 */
package com.valsavia.model.ballfriends.callback;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.ballfriends.bean.ChatFriendsBean;

class ChatFriendsLoadCallback extends HttpHelper.ResponseCallback {
    final BallFriendChatFragment owner;

    ChatFriendsLoadCallback(BallFriendChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        // Assigned before the check because refreshChatList reads friendsData from the fragment.
        owner.friendsData = JSONObject.parseObject(s, ChatFriendsBean.class);
        if (owner.friendsData != null) {
            if (null == owner.friendsData.getErrinfo()) {
                owner.refreshChatList();
            } else {
                owner.showToast(owner.friendsData.getErrinfo());
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        owner.showToast("网络异常");
    }
}
