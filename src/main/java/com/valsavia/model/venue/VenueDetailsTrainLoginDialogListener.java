/*
 * Train detail login button listener that opens login with an empty Bundle and dismisses the
 * dialog. It skips both unless ClickThrottle clears the key -1, which the venue detail login
 * listener also uses.
 */
package com.valsavia.model.venue;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.server.util.ClickThrottle;

final class VenueDetailsTrainLoginDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final VenueDetailsTrainActivity activity;

	VenueDetailsTrainLoginDialogListener(VenueDetailsTrainActivity activity) {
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
