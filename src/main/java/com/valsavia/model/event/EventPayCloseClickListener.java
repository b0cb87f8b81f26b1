/*
 * Click listener that closes the payment screen by finishing EventPayActivity, whichever view
 * triggered it.
 */
package com.valsavia.model.event;

import android.view.View;

class EventPayCloseClickListener implements View.OnClickListener {
    final EventPayActivity activity;

    EventPayCloseClickListener(EventPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
