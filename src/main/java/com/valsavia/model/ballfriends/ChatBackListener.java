/*
 * Click listener that closes the chat screen by finishing the ChatActivity it was built with.
 */
package com.valsavia.model.ballfriends;

import android.view.View;

/*
    关闭聊天界面的点击监听器
*/
class ChatBackListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatBackListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
