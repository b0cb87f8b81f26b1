/*
 * Click listener that closes the ball friends main screen by finishing its activity.
 */
package com.valsavia.model.ballfriends;

import android.view.View;

/*关闭球友主页面的点击监听器*/
class MainBackListener implements View.OnClickListener {

	final BallFriendsMainActivity activity;

	MainBackListener(BallFriendsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
