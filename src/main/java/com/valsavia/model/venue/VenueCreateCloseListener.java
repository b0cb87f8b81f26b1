/*
 * Click listener that closes the venue creation screen by finishing its activity on every tap.
 */
package com.valsavia.model.venue;

import android.view.View;

final class VenueCreateCloseListener implements
		android.view.View.OnClickListener {
	final VenueCreateNewActivity activity;

	VenueCreateCloseListener(VenueCreateNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
