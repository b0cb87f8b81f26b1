/*
 * Click listener for the back button in the search screen's action bar; it finishes
 * SearchBallFriendActivity.
 */
package com.valsavia.model.ballfriends;

import android.view.View;

/*
    搜索球友界面系统头部actionBar中返回按钮的点击监听器
*/
class SearchBallFriendBackListener implements View.OnClickListener {

	final SearchBallFriendActivity activity;

	SearchBallFriendBackListener(
			SearchBallFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
