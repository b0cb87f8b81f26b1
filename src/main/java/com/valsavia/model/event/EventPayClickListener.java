/*
 * Click listener that opens the payment screen through Navigator. It reads the activity's
 * payAmount at click time, so any change made before the tap is used.
 */
package com.valsavia.model.event;

import android.view.View;

import com.valsavia.common.Navigator;

class EventPayClickListener implements View.OnClickListener {
    final EventPayActivity activity;

    EventPayClickListener(EventPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openPayment(activity, activity.payAmount, 0);
    }
}
