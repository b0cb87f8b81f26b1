/*
 * Finishes the edit-person-number screen when its close view is tapped.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class EventEditPersonNumCloseListener implements View.OnClickListener {
	final EventEditPersonNumActivity activity;
	
	EventEditPersonNumCloseListener(EventEditPersonNumActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
