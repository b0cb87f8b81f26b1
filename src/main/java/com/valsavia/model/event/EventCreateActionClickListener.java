/*
 * Click listener that passes the string given at construction to the create activity's
 * deleteEvent, so each instance stays bound to that one value.
 */
package com.valsavia.model.event;

import android.view.View;

class EventCreateActionClickListener implements View.OnClickListener {
    final EventCreateActivity activity;
    private final String text;

    EventCreateActionClickListener(EventCreateActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.deleteEvent(text);
    }
}
