/*
 * Posted by EventDisplayHandler at stepDelay for a single event. It makes the first event's
 * content visible, since hideAllViews left it GONE, then plays the shared revealAnimation.
 */
package com.valsavia.widget.popup;

import android.view.View;

class RevealFirstItemRunnable implements Runnable {

    final EventDisplayHandler handler;

    RevealFirstItemRunnable(EventDisplayHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.owner.event1Content
                                .setVisibility(View.VISIBLE);
        this.handler.owner.event1Content
                                .startAnimation(this.handler.owner.revealAnimation);
    }
}
