/*
 * Handles the reply to a club or event invitation sent from the invite list. On success it shows
 * the server's success message and notifies the hosting activity's InviteListener when one is
 * attached; otherwise it shows the error text.
 */
package com.valsavia.model.ballfriends.callback;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class InviteClubCallback extends HttpHelper.ResponseCallback {
	final InviteFriendsFragment fragment;

	InviteClubCallback(InviteFriendsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
		if(result==null){
			fragment.showToast("网络异常");
			return;
		}
		if(result.errinfo==null){
			fragment.showToast(result.successinfo);
			// listener is set only when the fragment is attached to BallFriendsInviteActivity, so
			// it can be null here.
			if(fragment.listener!=null){
				fragment.listener.onInvited();
			}
		}else{
			fragment.showToast(result.errinfo);
		}
	}

	@Override
	public void onFailure(Request request, Exception ex) {
		
	}
}
