/*
 * Confirm button of the clear-cache dialog: it clears the cache through CacheCleaner with the
 * settings activity as context, shows a success toast and closes the dialog.
 */
package com.valsavia.model.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class ClearCacheListener implements DialogInterface.OnClickListener {

	final SettingMainActivity activity;

	ClearCacheListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 释放存储

		if (ClickThrottle.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
			return;
		}
		// Reached only when ClickThrottle reports no repeat; a repeat leaves the cache untouched
		// and the dialog open.
		CacheCleaner.clearCache(activity);
		Toast.makeText(activity, "清除缓存成功", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

}
