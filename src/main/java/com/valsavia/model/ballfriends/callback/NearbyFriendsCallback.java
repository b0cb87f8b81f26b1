/*
 * Delivers one nearby-people reply to NearbyFriendsFragment. A parsed reply with no errinfo goes
 * to showNearbyResult, while error replies only produce a toast. Transport failures produce
 * nothing visible apart from the list's refresh ending in onFinish.
 */
package com.valsavia.model.ballfriends.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.ballfriends.bean.GetNearbyFriendsResult;

class NearbyFriendsCallback extends HttpHelper.ResponseCallback {
    final NearbyFriendsFragment owner;
    /**
     * Fixed when the request is made and forwarded unchanged to showNearbyResult.
     */
    private final boolean refresh;

    NearbyFriendsCallback(NearbyFriendsFragment nearbyFriendsFragment, boolean refresh) {
        this.owner = nearbyFriendsFragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Request request, Exception exception) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.owner.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String response) {
        GetNearbyFriendsResult getNearbyFriendsResult;
        try {
            // Malformed JSON is caught and treated like a null result, so both show the same fixed
            // message instead of throwing.
            getNearbyFriendsResult = JSON.parseObject(response, GetNearbyFriendsResult.class);
        } catch (JSONException e) {
            getNearbyFriendsResult = null;
        }
        if (getNearbyFriendsResult == null) {
            this.owner.showToast("\u7f51\u7edc\u5f02\u5e38");
        } else if (getNearbyFriendsResult.errinfo == null) {
            this.owner.showNearbyResult(getNearbyFriendsResult, this.refresh);
        } else {
            this.owner.showToast(getNearbyFriendsResult.errinfo);
        }
    }
}
