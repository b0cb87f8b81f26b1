/*
 * Positive-button handler for the dial dialog. It opens the dialer with the organizer's number and
 * dismisses the dialog; a throttled repeat click does neither.
 */
package com.valsavia.model.event.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class DialConfirmListener implements OnClickListener {
	final EventListAdapter2 adapter;
	private final String phone;

	DialConfirmListener(EventListAdapter2 eventListAdapter2, String phone) {
		adapter = eventListAdapter2;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ignore repeated clicks on the positive button
		if(ClickThrottle.isRepeatClick(-1)){
			return;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		// ACTION_DIAL with a "tel:" URI opens the dialer with the number filled in; the user still
		// has to place the call.
		intent.setData(Uri.parse(String.format("tel:%s", phone)));
		adapter.activity.startActivity(intent);
		dialog.dismiss();
	}
}
