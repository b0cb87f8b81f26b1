/*
 * Closes the event-message delete dialog when its cancel button is pressed, unless ClickThrottle
 * reports a repeat press of the negative button.
 */
package com.valsavia.model.sysinfo.message;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class EventCancelListener implements DialogInterface.OnClickListener {
	final EventMessageListFragment fragment;

	EventCancelListener(EventMessageListFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The throttle is keyed by the button constant rather than by which. A press flagged as a
		// repeat is ignored and leaves the dialog open.
		if (ClickThrottle
				.isRepeatClick(DialogInterface.BUTTON_NEGATIVE))
			return;
		dialog.dismiss();
	}

}
