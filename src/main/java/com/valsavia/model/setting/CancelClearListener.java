/*
 * Cancel button of the clear-cache dialog: it closes the dialog unless ClickThrottle reports a
 * repeat click.
 */
package com.valsavia.model.setting;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class CancelClearListener implements DialogInterface.OnClickListener {

	final SettingMainActivity activity;

	CancelClearListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The throttle key is the negative-button constant, not a view id.
		if (ClickThrottle.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
			return;
		}
		dialog.dismiss();

	}

}
