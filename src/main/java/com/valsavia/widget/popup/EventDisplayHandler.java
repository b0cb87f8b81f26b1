/*
 * Runs the staged reveal of HomeEventPopup's nearby-event list. msg.what is the number of events
 * bound, from 1 to 3, as sent by showEvents. Each case makes the list line, the event rows and the
 * more row visible, then plays the shared expandAnimation on the line for stepDelay times (count +
 * 1). It also posts runnables that reveal each item's content at stepDelay, 2×stepDelay and so on,
 * with the more icon last.
 */
package com.valsavia.widget.popup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EventDisplayHandler extends Handler {

    final HomeEventPopup owner;

    EventDisplayHandler(HomeEventPopup owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Example with the popup's stepDelay of 300 and two events: the line expands over 900 ms,
        // item one appears at 300 ms, item two at 600 ms, and the more icon at 900 ms, when the
        // line finishes.
        switch (msg.what) {
            // All delays count from the moment this message is handled.
            case 1:
                owner.expandAnimation
                                        .setDuration(owner.stepDelay * 2);
                owner.lineView.setVisibility(View.VISIBLE);
                owner.lineView
                                        .startAnimation(owner.expandAnimation);
                owner.event1View.setVisibility(View.VISIBLE);
                owner.moreView.setVisibility(View.VISIBLE);
                postDelayed(new RevealFirstItemRunnable(this),
                    owner.stepDelay);
                postDelayed(new RevealMoreIconRunnable(this), owner.stepDelay *
                    2);
                break;
            case 2:
                owner.expandAnimation
                                        .setDuration(owner.stepDelay * 3);
                owner.lineView.setVisibility(View.VISIBLE);
                owner.lineView
                                        .startAnimation(owner.expandAnimation);
                owner.event1View.setVisibility(View.VISIBLE);
                owner.event2View.setVisibility(View.VISIBLE);
                owner.moreView.setVisibility(View.VISIBLE);
                postDelayed(new RevealFirstItemOfTwoRunnable(this),
                    owner.stepDelay);
                postDelayed(new RevealSecondItemRunnable(this), owner.stepDelay *
                    2);
                postDelayed(
                    new RevealMoreIconAfterTwoRunnable(this),
                    owner.stepDelay * 3);
                break;
            case 3:
                owner.expandAnimation
                                        .setDuration(owner.stepDelay * 4);
                owner.lineView.setVisibility(View.VISIBLE);
                owner.lineView
                                        .startAnimation(owner.expandAnimation);
                owner.event1View.setVisibility(View.VISIBLE);
                owner.event2View.setVisibility(View.VISIBLE);
                owner.event3View.setVisibility(View.VISIBLE);
                owner.moreView.setVisibility(View.VISIBLE);
                postDelayed(new RevealFirstItemOfThreeRunnable(this),
                    owner.stepDelay);
                postDelayed(new RevealSecondItemOfThreeRunnable(this),
                    owner.stepDelay * 2);
                postDelayed(new RevealThirdItemRunnable(this), owner.stepDelay *
                    3);
                postDelayed(
                    new RevealMoreIconAfterThreeRunnable(this),
                    owner.stepDelay * 4);
                break;
            // Any other value, including 0, changes nothing; showEvents returns early on an empty
            // list without sending a message.
            default:
                break;
        }
    }
}
