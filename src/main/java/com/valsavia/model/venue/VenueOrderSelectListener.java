/*
 * Receives a finished seat selection from the seat widget. It stores the selection for the current
 * date and refreshes the order screen.
 */
package com.valsavia.model.venue;

import com.valsavia.widget.ResultCallback;
import com.valsavia.widget.SeatTableData;

class VenueOrderSelectListener implements ResultCallback {

	final VenueOrderActivity2 activity;

	VenueOrderSelectListener(VenueOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResultReady(SeatTableData seatData) {

		// The map is keyed by selectedDate, so a new result replaces any earlier one for that
		// date.
		activity.seatsByDate.put(activity.selectedDate, seatData);

		activity.refreshSelection();
	}
}
