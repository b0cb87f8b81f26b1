/*
 * Checking the Qzone box unchecks whichever share box was chosen before, whose listener then sets
 * selectedShareBox to null. Only after that is Qzone recorded. Unchecking it leaves no box chosen.
 */
package com.valsavia.model.pk;

import android.widget.CompoundButton;

class QzoneCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PkCreateActivity activity;

    QzoneCheckListener(PkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.selectedShareBox != null)
                activity.selectedShareBox.setChecked(false);
            activity.selectedShareBox = activity.qzoneCheck;
        } else {
            activity.selectedShareBox = null;
        }
    }
}
