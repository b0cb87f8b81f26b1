/*
 * Makes the QZone checkbox the single selected share target: checking it unchecks the previous
 * choice and records qzoneCheck, and unchecking clears the choice.
 */
package com.valsavia.model.dynamic;

import android.widget.CompoundButton;

class DynamicCreateSecondCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DynamicCreateActivity activity;

    DynamicCreateSecondCheckedListener(DynamicCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton
                                         buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the old box fires that box's own listener, which sets selectedCheck to
            // null before the next line records this box.
            if (activity.selectedCheck != null)
                activity.selectedCheck.setChecked(false);
            activity.selectedCheck = activity.qzoneCheck;
        } else {
            activity.selectedCheck = null;
        }
    }
}
