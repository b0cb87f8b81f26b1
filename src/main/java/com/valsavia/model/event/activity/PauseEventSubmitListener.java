package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

/**
 * Sends the pause request with the dates shown in the start and end fields (empty means unset).
 */
class PauseEventSubmitListener implements View.OnClickListener {
	final PauseEventActivity activity;

	PauseEventSubmitListener(PauseEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		activity.submitCancel(activity.startText.getText().toString(), activity.endText.getText().toString());
	}
}
