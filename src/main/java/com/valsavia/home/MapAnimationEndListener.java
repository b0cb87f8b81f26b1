/*
 * Animation listener that, when a view animation on the map activity's address layout ends, pins
 * the layout at its shifted end position.
 */
package com.valsavia.home;

import android.annotation.TargetApi;
import android.view.animation.Animation;

class MapAnimationEndListener implements Animation.AnimationListener {
    final HomeMapActivity activity;

    MapAnimationEndListener(HomeMapActivity activity) {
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
        // The target is the layout's left edge moved left by sideWidth, e.g. left 40 with
        // sideWidth 300 gives x = -260; y keeps the layout's own top.
        float x = activity.addressLayout.getLeft() - activity.sideWidth;
        float y = activity.addressLayout.getTop();

        // Clearing the finished animation first drops its transform, so only the setX/setY offset
        // remains.
        activity.addressLayout.clearAnimation();
        activity.addressLayout.setX(x);
        activity.addressLayout.setY(y);
    }
}
