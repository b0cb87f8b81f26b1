/*
 * Reads the phone number from the activity's eventDetail at tap time and passes it to
 * CommonUtils.callPhone.
 */
package com.valsavia.model.event;

import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.yiqidong.server.util.ClickThrottle;

/**
 * Dials the organizer's phone (eventDetail.sorgmobile) from the sign-up success screen.
 */
class OrganizerPhoneListener implements View.OnClickListener {

	final EventSuccessActivity activity;

	OrganizerPhoneListener(EventSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickThrottle reports as repeats for this view id are dropped.
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		CommonUtils.callPhone(activity, activity.eventDetail.sorgmobile);
	}
}
