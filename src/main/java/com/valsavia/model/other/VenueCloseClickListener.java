/*
 * Close button of the venue location screen: like the back button, it only finishes the activity
 * and sets no result.
 */
package com.valsavia.model.other;

import android.view.View;
import android.view.View.OnClickListener;

class VenueCloseClickListener implements OnClickListener {

	final VenueLocationActivity activity;
	
	VenueCloseClickListener(VenueLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();	
	}
	
}
