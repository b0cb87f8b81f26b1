/*
 * Closes VenueOrderFirstActivity on click without setting a result.
 */
package com.valsavia.model.venue;

import android.view.View;

class VenueOrderFirstCloseClickListener implements View.OnClickListener {

    final VenueOrderFirstActivity activity;

	VenueOrderFirstCloseClickListener(VenueOrderFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
