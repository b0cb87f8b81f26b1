/*
 * Animation listener that, when a view animation on the map activity's address layout ends, clears
 * the animation and puts the layout back at its own layout position.
 */
package com.valsavia.home;

import android.annotation.TargetApi;
import android.view.animation.Animation;

class ResetPositionAnimationListener implements Animation.AnimationListener {
    final HomeMapActivity activity;

    ResetPositionAnimationListener(HomeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @TargetApi(11)
    @Override
    public void onAnimationEnd(Animation animation) {
        // setX(getLeft()) and setY(getTop()) leave the translation at zero, which undoes an offset
        // such as the one MapAnimationEndListener sets.
        int x = activity.addressLayout.getLeft();
        int y = activity.addressLayout.getTop();
        activity.addressLayout.clearAnimation();
        activity.addressLayout.setX(x);
        activity.addressLayout.setY(y);
    }
}
