/*
 * Click listener that closes the friend invite screen by finishing BallFriendsInviteActivity.
 */
package com.valsavia.model.ballfriends;

import android.view.View;

/*关闭邀请好友页面的点击监听器*/
class InviteBackListener implements View.OnClickListener {

	final BallFriendsInviteActivity activity;

	InviteBackListener(BallFriendsInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
