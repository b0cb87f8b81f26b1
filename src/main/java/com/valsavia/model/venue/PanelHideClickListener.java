/*
 * Hides the region panel on click. It starts the act_anim_out animation and then sets the panel to
 * GONE, whether or not the panel was visible.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.valsavia.yiqidong.R;

/**
 * [城市选择面板点击事件]
 */
class PanelHideClickListener implements View.OnClickListener {

    final SelectCityActivity2 activity;

    PanelHideClickListener(SelectCityActivity2 activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        activity.regionLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_out));
        activity.regionLayout.setVisibility(View.GONE);
    }

}
