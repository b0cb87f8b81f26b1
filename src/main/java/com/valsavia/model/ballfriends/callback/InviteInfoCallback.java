/*
 * Stores the parsed invite-sharing reply on the fragment as inviteInfo, which the QQ and WeChat
 * rows need before sharing. On failure nothing is stored, so those taps keep showing a toast.
 */
package com.valsavia.model.ballfriends.callback;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.UserInviteFriendBean;

class InviteInfoCallback extends HttpHelper.ResponseCallback {
	final InviteFriendsFragment fragment;

	InviteInfoCallback(InviteFriendsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		fragment.inviteInfo = JSONObject.parseObject(content, UserInviteFriendBean.class);
	}

	@Override
	public void onFailure(Request request, Exception ex) {
		
	}
	
}
