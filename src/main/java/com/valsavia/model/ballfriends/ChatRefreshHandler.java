/*
 * Handler that redraws the chat message list for any message posted to it, ignoring the message's
 * content.
 */
package com.valsavia.model.ballfriends;

import android.os.Handler;
import android.os.Message;

/*聊天界面中，刷新聊天消息列表*/
class ChatRefreshHandler extends Handler {

	final ChatActivity activity;

	ChatRefreshHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.chatAdapter.notifyDataSetChanged();
	}
}
