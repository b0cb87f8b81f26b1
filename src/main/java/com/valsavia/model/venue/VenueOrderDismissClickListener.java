/*
 * On click, re-applies the seat size on VenueOrderActivity2 through applySeatSize.
 */
package com.valsavia.model.venue;

import android.view.View;

class VenueOrderDismissClickListener implements View.OnClickListener {
	final VenueOrderActivity2 activity;

	VenueOrderDismissClickListener(VenueOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applySeatSize();
	}
}
