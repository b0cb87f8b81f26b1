/*
 * Negative-button handler for the dial dialog. It dismisses the dialog unless ClickThrottle
 * reports a repeat click for id -2, the negative-button id.
 */
package com.valsavia.model.event.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class DialCancelListener implements OnClickListener {
	final EventListAdapter2 adapter;

	DialCancelListener(EventListAdapter2 eventListAdapter2) {
		adapter = eventListAdapter2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ignore repeated clicks on the negative button
		if(ClickThrottle.isRepeatClick(-2)){
			return;
		}

		dialog.dismiss();

	}
}
