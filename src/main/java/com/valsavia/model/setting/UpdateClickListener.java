/*
 * On a tap, unless ClickThrottle flags it as a repeat for the same view id, builds a fresh
 * VersionDialogTask on the activity and executes it.
 */
package com.valsavia.model.setting;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

/**
 * 点击"有新版本"一行：查询新版本并弹出更新提示
 */
class UpdateClickListener implements View.OnClickListener {

	final AboutThisActivity activity;

	UpdateClickListener(AboutThisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		activity.new VersionDialogTask().execute(new String[0]);
	}
}
