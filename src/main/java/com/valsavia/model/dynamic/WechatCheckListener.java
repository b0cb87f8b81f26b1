package com.valsavia.model.dynamic;

import android.widget.CompoundButton;

/**
 * Keeps at most one share checkbox selected.
 */
class WechatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DynamicCreateActivity activity;

    WechatCheckListener(DynamicCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the previous box fires its own listener, which sets selectedCheck to
            // null, so the assignment must come after it.
            if (activity.selectedCheck != null)
                activity.selectedCheck.setChecked(false);
            activity.selectedCheck = activity.wechatCheck;
        } else {
            activity.selectedCheck = null;
        }
    }
}
