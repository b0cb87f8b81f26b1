/*
 * Close button of the region panel in SelectCityActivity: plays the slide-out animation and hides
 * the panel, undoing what a city row tap does when it opens the panel.
 */
package com.valsavia.model.other;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.valsavia.yiqidong.R;

class CityPanelCloseListener implements OnClickListener {

	final SelectCityActivity activity;
	
	CityPanelCloseListener(SelectCityActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.regionLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_out));
		// GONE makes isShown() report false, so the next city tap animates the panel in again.
		activity.regionLayout.setVisibility(View.GONE);
	}
	
}
