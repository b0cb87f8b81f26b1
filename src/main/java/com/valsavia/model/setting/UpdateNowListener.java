/*
 * Dialog button handler: it dismisses the dialog first, then builds an UpdateServiceStarter from
 * the activity and calls its run method directly on this thread.
 */
package com.valsavia.model.setting;

import android.content.DialogInterface;

/**
 * 更新提示的"立即更新"：关闭提示，启动下载服务
 */
class UpdateNowListener implements DialogInterface.OnClickListener {

	final AboutThisActivity activity;

	UpdateNowListener(AboutThisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.new UpdateServiceStarter().run();
	}
}
