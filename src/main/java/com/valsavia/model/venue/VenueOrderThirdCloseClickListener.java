/*
 * Closes VenueOrderThirdActivity on click.
 */
package com.valsavia.model.venue;

import android.view.View;

class VenueOrderThirdCloseClickListener implements
		View.OnClickListener {

	final VenueOrderThirdActivity activity;

	VenueOrderThirdCloseClickListener(VenueOrderThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 关闭
		activity.finish();
	}
}
