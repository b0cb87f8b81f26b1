/*
 * Click listener that closes the venue info screen by finishing its activity.
 */
package com.valsavia.model.venue;

import android.view.View;

final class VenueInfoCloseListener implements
		android.view.View.OnClickListener {
	final VenueInfoActivity activity;

	VenueInfoCloseListener(VenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
