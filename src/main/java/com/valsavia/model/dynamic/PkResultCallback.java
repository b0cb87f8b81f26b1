/*
 * Handles a server reply for DynamicPkListActivity. Unlike AddFriendCallback, any reply without
 * errinfo hides the chat bar, shows the add-friend button and sets
 * BallFriendsMainActivity.needRefresh, whatever successinfo says. An unparseable reply gives a
 * network-error toast, errinfo is toasted as is, and transport failures are ignored.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.ballfriends.BallFriendsMainActivity;

class PkResultCallback extends HttpHelper.ResponseCallback {

final DynamicPkListActivity activity;

PkResultCallback(DynamicPkListActivity activity) {
	this.activity = activity;
}

@Override
public void onFailure(Request request,
		Exception exception) {

}

@Override
public void onSuccess(String result) {
	CmdBaseResult baseResult = JSON.parseObject(result,
			CmdBaseResult.class);
	if (baseResult == null) {
		activity.showToast("网络异常",
				Toast.LENGTH_SHORT);
	} else if (baseResult.errinfo == null) {
		activity.showToast(baseResult.successinfo,
				Toast.LENGTH_SHORT);
		activity.chatLayout.setVisibility(View.GONE);
		activity.showAddFriendButton();
		BallFriendsMainActivity.needRefresh = true;
	} else {
		activity.showToast(baseResult.errinfo,
				Toast.LENGTH_SHORT);
	}

}

}
