/*
 * Click listener that closes the contacts friend list screen by finishing PhoneFriendListAct.
 */
package com.valsavia.model.ballfriends;

import android.view.View;

/*关闭通讯录好友界面的点击监听器*/
class PhoneFriendBackListener implements View.OnClickListener {

	final PhoneFriendListAct activity;

	PhoneFriendBackListener(PhoneFriendListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
