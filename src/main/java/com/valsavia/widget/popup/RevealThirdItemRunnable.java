/*
 * Posted by EventDisplayHandler at 3×stepDelay for three events. It makes the third event's
 * content visible, since hideAllViews left it GONE, then plays the shared revealAnimation.
 */
package com.valsavia.widget.popup;

import android.view.View;

class RevealThirdItemRunnable implements Runnable {

    final EventDisplayHandler handler;

    RevealThirdItemRunnable(EventDisplayHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.owner.event3Content
                                .setVisibility(View.VISIBLE);
        this.handler.owner.event3Content
                                .startAnimation(this.handler.owner.revealAnimation);
    }
}
