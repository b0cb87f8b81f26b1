package com.valsavia.model.venue;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.valsavia.yiqidong.R;

/**
 * Sets the panel's top margin to the height of the first city row's alpha view before each draw.
 */
class AreaPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final AreaSelectClickListener parent;

    AreaPreDrawListener(AreaSelectClickListener parent) {
        this.parent = parent;
    }

    /**
     * Removed after its first use (setting the params again before every draw would relayout without end). cityList
     * must have at least one child.
     */
    public boolean onPreDraw() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parent.parent.activity.findViewById(R.id.mc_parent).getLayoutParams();
        layoutParams.topMargin = parent.parent.activity.cityList.getChildAt(0).findViewById(R.id.alpha).getMeasuredHeight();
        parent.parent.activity.regionLayout.setLayoutParams(layoutParams);
        parent.parent.activity.regionLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        // True lets the draw continue.
        return true;
    }
}
