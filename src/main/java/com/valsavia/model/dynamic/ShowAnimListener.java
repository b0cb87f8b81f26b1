/*
 * Animation callback that sets its given view to VISIBLE once the animation ends. The start and
 * repeat callbacks are empty, and the stored activity is not used here.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the view visible once its slide-in animation has ended.
 */
class ShowAnimListener implements Animation.AnimationListener {
    final DynamicPkListActivity activity;
    private final View view;

    ShowAnimListener(DynamicPkListActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Until this runs, the view keeps whatever visibility it had when the animation started.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
