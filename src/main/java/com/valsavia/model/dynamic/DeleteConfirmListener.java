/*
 * Confirm button of a dialog: unless ClickThrottle flags a repeat click for key -1, it calls
 * requestBankList on the activity and then dismisses the dialog; a throttled click leaves the
 * dialog open.
 */
package com.valsavia.model.dynamic;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

final DynamicPkListActivity activity;

DeleteConfirmListener(DynamicPkListActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	if (!ClickThrottle.isRepeatClick(-1)) {
		activity.requestBankList();
		dialog.dismiss();
	}
}

}
