/*
 * Dialog button listener that dismisses the dialog unless ClickThrottle flags a repeat under the
 * fixed key -2, a key the train screen's cancel listener also passes.
 */
package com.valsavia.model.venue;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

final class VenueDetailCancelDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final VenueDetailActivity activity;

	VenueDetailCancelDialogListener(VenueDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickThrottle.isRepeatClick(-2)) {
			return;
		}
		dialog.dismiss();
		
	}
}
