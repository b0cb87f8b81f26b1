/*
 * Click listener that asks the detail activity to submit a join; it holds no state beyond the
 * activity reference.
 */
package com.valsavia.model.event;

import android.view.View;

class EventDetailActionClickListener implements View.OnClickListener {
    final EventDetailActivity activity;

    EventDetailActionClickListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitJoin();
    }
}
