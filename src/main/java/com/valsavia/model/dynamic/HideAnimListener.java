/*
 * Animation callback that sets its given view to GONE once the animation ends, so the view stops
 * taking layout space. The start and repeat callbacks do nothing, and the stored activity is not
 * read here.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once its slide-out animation has ended.
 */
class HideAnimListener implements Animation.AnimationListener {
    final DynamicPkListActivity activity;
    private final View view;

    HideAnimListener(DynamicPkListActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding at the end rather than at the start lets the slide-out play fully before the view
        // disappears.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
