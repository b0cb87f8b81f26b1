/*
 * Negative-button handler for the delete confirm dialog; it closes the dialog unless
 * ClickThrottle.isRepeatClick reports a repeat.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final DynamicPkListAdapter adapter;

	DeleteCancelListener(DynamicPkListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A click seen as a repeat leaves the dialog open.
		if (ClickThrottle.isRepeatClick(-2)) {
			return;
		}
		dialog.dismiss();
	}

}
