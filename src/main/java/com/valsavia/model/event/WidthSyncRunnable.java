/*
 * Sets singleTypeRadio's width to the ck_no_level_event view's width; it must run after layout,
 * since getWidth returns 0 before measuring.
 */
package com.valsavia.model.event;

import com.valsavia.yiqidong.R;

class WidthSyncRunnable implements Runnable{

    final EventCreateActivity activity;

    WidthSyncRunnable(EventCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.singleTypeRadio.setWidth(activity.findViewById(R.id.ck_no_level_event).getWidth());
    }
}
