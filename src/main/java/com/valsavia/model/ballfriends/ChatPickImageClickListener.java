/*
 * Click listener that opens the system image picker for a chat image and closes the in-app image
 * picker.
 */
package com.valsavia.model.ballfriends;

import android.content.Intent;
import android.view.View;

/*
	聊天页面中，选择从相册读取图片的监听器
*/
class ChatPickImageClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatPickImageClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Drops any pending bitmap before a new pick; the result returns under request code 2.
		activity.pendingBitmap = null;
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		activity.startActivityForResult(i, 2);
		activity.imagePicker.dismiss();
	}
}
