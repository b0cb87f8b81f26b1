/*
 * Click listener whose only action is calling exit on the detail activity, whatever view was
 * clicked.
 */
package com.valsavia.model.event;

import android.view.View;

class EventDetailLoadClickListener implements View.OnClickListener {
    final EventDetailActivity activity;

    EventDetailLoadClickListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exit();
    }
}
