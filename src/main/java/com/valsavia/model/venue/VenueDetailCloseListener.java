/*
 * Click listener that closes the venue detail screen by finishing its activity on every tap.
 */
package com.valsavia.model.venue;

import android.view.View;

final class VenueDetailCloseListener implements
		android.view.View.OnClickListener {
	final VenueDetailActivity activity;

	VenueDetailCloseListener(VenueDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
