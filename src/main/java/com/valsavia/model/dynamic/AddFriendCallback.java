/*
 * Handles the server reply to an add-friend request for a DynamicPkListActivity by parsing the
 * JSON body into CmdBaseResult and showing the outcome as a toast. The screen changes only when
 * there is no errinfo and successinfo equals the exact add-friend success text. In that case it
 * shows the delete-friend button, reveals the chat bar and sets
 * BallFriendsMainActivity.needRefresh. Transport failures are ignored.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.ballfriends.BallFriendsMainActivity;

class AddFriendCallback extends HttpHelper.ResponseCallback {

final DynamicPkListActivity activity;

AddFriendCallback(DynamicPkListActivity activity) {
	this.activity = activity;
}

@Override
public void onFailure(Request request,
		Exception exception) {

}

@Override
public void onSuccess(String result) {
	CmdBaseResult commonResult = JSON.parseObject(result,
			CmdBaseResult.class);
	if (commonResult == null) {
		activity.showToast("网络异常",
				Toast.LENGTH_SHORT);
	} else if (commonResult.errinfo == null) {
		activity.showToast(commonResult.successinfo,
				Toast.LENGTH_SHORT);
		if (commonResult.successinfo != null
				&& "加为好友成功".equals(commonResult.successinfo)) {
			activity.showDeleteFriendButton();
			activity.chatLayout.setVisibility(View.VISIBLE);
			BallFriendsMainActivity.needRefresh = true;
		}
	} else {
		activity.showToast(commonResult.errinfo,
				Toast.LENGTH_SHORT);
	}
}

}
