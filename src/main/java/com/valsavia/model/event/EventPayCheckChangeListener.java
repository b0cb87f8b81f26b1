/*
 * Any check change, on or off, makes EventPayActivity recompute the amount due through
 * refreshPayAmount; the new state itself is not read.
 */
package com.valsavia.model.event;

import android.widget.CompoundButton;

class EventPayCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final EventPayActivity activity;

    EventPayCheckChangeListener(EventPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.refreshPayAmount();
    }
}
