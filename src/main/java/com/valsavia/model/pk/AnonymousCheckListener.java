/*
 * When a share checkbox is checked, unchecks the box held in the activity's selectedShareBox and
 * stores wechatCheck there in its place; when a box is unchecked, sets that field to null.
 */
package com.valsavia.model.pk;

import android.widget.CompoundButton;

class AnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PkCreateActivity activity;

    AnonymousCheckListener(PkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the previous box may fire its own checked-change listener before the
            // field is reassigned.
            if (activity.selectedShareBox != null)
                activity.selectedShareBox.setChecked(false);
            activity.selectedShareBox = activity.wechatCheck;
        } else {
            activity.selectedShareBox = null;
        }
    }
}
