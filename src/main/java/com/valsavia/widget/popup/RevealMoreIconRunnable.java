/*
 * Posted by EventDisplayHandler at 2×stepDelay for one event, as the line's expansion ends. It
 * makes the more icon visible and plays the shared revealAnimation.
 */
package com.valsavia.widget.popup;

import android.view.View;

class RevealMoreIconRunnable implements Runnable {

    final EventDisplayHandler handler;

    RevealMoreIconRunnable(EventDisplayHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.owner.moreIcon
                             .setVisibility(View.VISIBLE);
        this.handler.owner.moreIcon
                             .startAnimation(this.handler.owner.revealAnimation);
    }
}
