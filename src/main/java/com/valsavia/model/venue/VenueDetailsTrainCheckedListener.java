/*
 * Stores the radio selection on the train detail activity by subtracting 10000 from the checked
 * id; a checkedId of 10002 becomes selectedIndex 2.
 */
package com.valsavia.model.venue;

import android.widget.RadioGroup;

final class VenueDetailsTrainCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	final VenueDetailsTrainActivity activity;

	VenueDetailsTrainCheckedListener(VenueDetailsTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.selectedIndex = checkedId - 10000;
	}
}
