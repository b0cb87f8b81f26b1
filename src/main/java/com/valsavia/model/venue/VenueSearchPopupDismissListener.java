/*
 * Closes the search popup's window when its root view is tapped.
 */
package com.valsavia.model.venue;

import android.view.View;

class VenueSearchPopupDismissListener implements View.OnClickListener {
	final VenueSearchPopup popup;

	VenueSearchPopupDismissListener(VenueSearchPopup popup) {
		this.popup = popup;
	}

	// dismiss self
	@Override
	public void onClick(View v) {
		popup.popupWindow.dismiss();
	}
}
