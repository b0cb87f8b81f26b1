/*
 * Back button for EventGetMoneyActivity that finishes the activity on every click, with no
 * repeat-click check.
 */
package com.valsavia.user;

import android.view.View;

class EventGetMoneyBackClick implements View.OnClickListener {
    final EventGetMoneyActivity activity;

    EventGetMoneyBackClick(EventGetMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
