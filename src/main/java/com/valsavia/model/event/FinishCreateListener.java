/*
 * Click handler that finishes the EventCreateActivity it was built with, doing nothing else.
 */
package com.valsavia.model.event;

import android.view.View;

class FinishCreateListener implements View.OnClickListener{

    final EventCreateActivity activity;

    FinishCreateListener(EventCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
