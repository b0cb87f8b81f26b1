/*
 * Click listener whose every tap calls shareVenue on the venue detail activity; nothing is
 * finished or closed.
 */
package com.valsavia.model.venue;

import android.view.View;

final class VenueDetailBackListener implements View.OnClickListener {
	final VenueDetailActivity activity;

	VenueDetailBackListener(VenueDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareVenue();
	}
}
