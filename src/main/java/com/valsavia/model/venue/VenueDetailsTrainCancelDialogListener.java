/*
 * Dismisses a train detail dialog unless ClickThrottle flags a repeat under the key -2, the same
 * key the venue detail cancel listener passes.
 */
package com.valsavia.model.venue;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

final class VenueDetailsTrainCancelDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final VenueDetailsTrainActivity activity;

	VenueDetailsTrainCancelDialogListener(VenueDetailsTrainActivity activity) {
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
