/*
 * Parses the friend-list reply into the fragment's friendsResult and then either shows the friends
 * or shows the server's error text. A reply that parses to null and a transport failure both end
 * in a network-error toast. Every finish ends the pull-to-refresh state.
 */
package com.valsavia.model.ballfriends.callback;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.ballfriends.bean.GetBallFriendsResult;

class FriendListCallback extends HttpHelper.ResponseCallback {
	final InviteFriendsFragment fragment;

	FriendListCallback(InviteFriendsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		fragment.friendsResult = JSONObject.parseObject(content, GetBallFriendsResult.class);
		if(fragment.friendsResult==null){
			fragment.showToast("网络异常");
			return;
		}
		// A null errinfo marks success; any non-null value becomes the toast text instead.
		if(fragment.friendsResult.errinfo==null){
			//显示数据
			fragment.showFriends(fragment.friendsResult);
		}else{
			fragment.showToast(fragment.friendsResult.errinfo);
		}
	}

	@Override
	public void onFailure(Request request, Exception ex) {
		fragment.showToast("网络异常");
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		fragment.listView.onRefreshComplete();
	}

}
