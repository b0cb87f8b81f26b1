/*
 * Click listener that finishes the joined-people list activity, closing the screen regardless of
 * which view was tapped.
 */
package com.valsavia.model.event;

import android.view.View;

class EventJoinedListCloseClickListener implements View.OnClickListener {
    final EventJoinedListActivity activity;

    EventJoinedListCloseClickListener(EventJoinedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
