/*
 * Back-button behaviour for SelectCityActivity2. A first press closes the open region panel with
 * an exit animation; a press with no panel showing finishes the activity.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class SelectCityBackClickListener implements View.OnClickListener {

	final SelectCityActivity2 activity;

	SelectCityBackClickListener(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Repeated clicks on the same view id are ignored.
		if (ClickThrottle.isRepeatClick(v.getId())) {
		} else {
			if (activity.regionLayout.isShown()) {

				// The animation starts before the view is set to GONE, so the exit can play while
				// the panel hides.
				activity.regionLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_out));
				activity.regionLayout.setVisibility(View.GONE);
			} else {
				activity.finish();
			}
		}
	}
}
