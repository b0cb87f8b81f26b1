/*
 * Posted by EventDisplayHandler at 2×stepDelay for three events. It makes the second event's
 * content visible, since hideAllViews left it GONE, then plays the shared revealAnimation.
 */
package com.valsavia.widget.popup;

import android.view.View;

class RevealSecondItemOfThreeRunnable implements Runnable {

    final EventDisplayHandler handler;

    RevealSecondItemOfThreeRunnable(EventDisplayHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.owner.event2Content
                                .setVisibility(View.VISIBLE);
        this.handler.owner.event2Content
                                .startAnimation(this.handler.owner.revealAnimation);
    }
}
