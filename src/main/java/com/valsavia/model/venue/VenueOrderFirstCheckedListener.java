/*
 * Asks VenueOrderFirstActivity for a new order quote whenever the watched button's checked state
 * changes.
 */
package com.valsavia.model.venue;

import android.widget.CompoundButton;

class VenueOrderFirstCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final VenueOrderFirstActivity activity;

	VenueOrderFirstCheckedListener(VenueOrderFirstActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs for both checking and unchecking, unlike the date-button listener.
        activity.requestNewOrder();
	}
}
