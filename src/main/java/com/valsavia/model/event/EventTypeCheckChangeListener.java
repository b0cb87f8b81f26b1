/*
 * Enables ballTypeEdit only when the group event type is chosen and disables it for the single
 * type. Any other radio id leaves the field as it was.
 */
package com.valsavia.model.event;

import android.widget.RadioGroup;

import com.valsavia.yiqidong.R;

class EventTypeCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
    final EventCreateActivity activity;

    EventTypeCheckChangeListener(EventCreateActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_single_event_type_create:
                activity.ballTypeEdit.setEnabled(false);
                break;
            case R.id.rb_group_event_type_create:
                activity.ballTypeEdit.setEnabled(true);
                break;
        }
    }
}
