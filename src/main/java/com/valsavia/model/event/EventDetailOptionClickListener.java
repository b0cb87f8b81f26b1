/*
 * Click listener that calls share on the detail activity, ignoring which view raised the click.
 */
package com.valsavia.model.event;

import android.view.View;

class EventDetailOptionClickListener implements View.OnClickListener {
    final EventDetailActivity activity;

    EventDetailOptionClickListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
