/*
 * Shows the join-event text again when the marker popup closes, reaching the activity through the
 * marker click listener that created this listener.
 */
package com.valsavia.home;

import android.view.View;
import android.widget.PopupWindow;

class HomeMapPopupDismissListener implements PopupWindow.OnDismissListener {
	final HomeMapMarkerClickListener markerClickListener;
	
	HomeMapPopupDismissListener(HomeMapMarkerClickListener markerClickListener) {
		this.markerClickListener = markerClickListener;
	}
	
	@Override
	public void onDismiss() {
		markerClickListener.activity.joinEventText.setVisibility(View.VISIBLE);
	}
}
