package com.valsavia.model.venue;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.valsavia.yiqidong.R;

/**
 * [动态计算Panel面板的上边距]
 */
class PanelPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Reached through parent.activity; holds no state of its own.
     */
    final CityPanelClickListener parent;

    PanelPreDrawListener(CityPanelClickListener parent) {
        this.parent = parent;
    }

    /**
     * Removed after its first use (setting the params again before every draw would relayout without end).
     * cityList must have at least one child here.
     */
    public boolean onPreDraw() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parent.activity.findViewById(R.id.mc_parent).getLayoutParams();
        layoutParams.topMargin = parent.activity.cityList.getChildAt(0).findViewById(R.id.alpha).getMeasuredHeight();
        parent.activity.findViewById(R.id.mc_parent).setLayoutParams(layoutParams);
        parent.activity.findViewById(R.id.mc_parent).getViewTreeObserver().removeOnPreDrawListener(this);
        // True lets the current draw pass go ahead.
        return true;
    }
}
