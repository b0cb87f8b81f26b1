/*
 * Click listener on the ball friends main screen that opens the add screen through Navigator,
 * passing an empty Bundle of extras.
 */
package com.valsavia.model.ballfriends;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;

/*球友主页面中，点击添加按钮的点击监听器*/
class MainAddClickListener implements View.OnClickListener {

	final BallFriendsMainActivity activity;

	MainAddClickListener(BallFriendsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Navigator.startAddActivity((Context) activity, new Bundle());
	}
}
