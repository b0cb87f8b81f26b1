/*
 * Click listener that launches a camera app to take a chat photo into a fixed file under the app
 * directory, then closes the image picker.
 */
package com.valsavia.model.ballfriends;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.valsavia.context.AppPaths;

import java.io.File;

/*
聊天界面中，启动相机拍照的点击监听器
*/
class ChatPhotoClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatPhotoClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {

			File dir = new File(AppPaths.yiqidongDir);
			// The directory must exist before the camera writes the output file into it.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The name always formats to yqsh_chat_1, so each capture writes to the same file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppPaths.yiqidongDir, String.format("yqsh_chat_%d", 1))));
			// Request code 1 marks camera results; the gallery pick listener uses 2.
			activity.startActivityForResult(intent, 1);
			activity.imagePicker.dismiss();
		} catch (Exception e) {
			Log.v("GetUserPhoto", String.valueOf(e.getMessage()));
		}
	}
}
