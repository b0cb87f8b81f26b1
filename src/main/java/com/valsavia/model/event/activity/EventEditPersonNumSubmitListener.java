/*
 * Sends the join request via submitJoin when the submit view is tapped.
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class EventEditPersonNumSubmitListener implements View.OnClickListener {
	final EventEditPersonNumActivity activity;
	
	EventEditPersonNumSubmitListener(EventEditPersonNumActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Repeat taps are filtered per view id.
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		activity.submitJoin();
	}

}
