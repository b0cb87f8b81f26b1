/*
 * Dialog button listener that opens the login screen with an empty Bundle and then dismisses the
 * dialog. ClickThrottle filters repeats under the fixed key -1, which the train screen's login
 * listener also uses.
 */
package com.valsavia.model.venue;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.server.util.ClickThrottle;

final class VenueDetailLoginDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final VenueDetailActivity activity;

	VenueDetailLoginDialogListener(VenueDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickThrottle.isRepeatClick(-1)) {
			return;
		}
		Navigator.openLogin(activity,new Bundle());
		dialog.dismiss();
	}
}
