/*
 * Runs on the thread that creates it. It turns message 0, sent after the time sync, into a call to
 * fillDateOptions.
 */
package com.valsavia.model.venue;

import android.os.Handler;
import android.os.Message;

class VenueOrderFirstHandler extends Handler {

    final VenueOrderFirstActivity activity;

	VenueOrderFirstHandler(VenueOrderFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 0 is sent once the time sync ends, whether it succeeded or not.
		case 0:
            activity.fillDateOptions();
			break;

		default:
			// Any other message code is ignored.
			break;
		}
	}
}
