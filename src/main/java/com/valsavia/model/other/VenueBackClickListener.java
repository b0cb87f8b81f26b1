/*
 * Back button of the venue location screen: it only finishes the activity and sets no result.
 */
package com.valsavia.model.other;

import android.view.View;
import android.view.View.OnClickListener;

class VenueBackClickListener implements OnClickListener {

	final VenueLocationActivity activity;
	
	VenueBackClickListener(VenueLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
