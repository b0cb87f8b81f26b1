/*
 * Lets one share box of the PK create screen be chosen at a time. Checking QQ unchecks the
 * previous box, whose listener clears selectedShareBox, and then records QQ. Unchecking QQ clears
 * the choice.
 */
package com.valsavia.model.pk;

import android.widget.CompoundButton;

class QqCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PkCreateActivity activity;

    QqCheckListener(PkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.selectedShareBox != null)
                activity.selectedShareBox.setChecked(false);
            activity.selectedShareBox = activity.qqCheck;
        } else {
            activity.selectedShareBox = null;
        }
    }
}
