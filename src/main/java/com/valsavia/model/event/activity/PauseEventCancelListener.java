/*
 * Cancels the pause-event screen, setting RESULT_CANCELED before finishing so the caller sees a
 * cancel.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.view.View;

class PauseEventCancelListener implements View.OnClickListener {
	final PauseEventActivity activity;
	
	PauseEventCancelListener(PauseEventActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
