/*
 * Cancel button of a dialog: it dismisses the dialog unless ClickThrottle reports a repeat click
 * for key -2, which is kept apart from the -1 used by DeleteConfirmListener.
 */
package com.valsavia.model.dynamic;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class DeleteCancelListener implements android.content.DialogInterface.OnClickListener {

final DynamicPkListActivity activity;

DeleteCancelListener(DynamicPkListActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	if (!ClickThrottle.isRepeatClick(-2)) {
		dialog.dismiss();
	}
}

}
