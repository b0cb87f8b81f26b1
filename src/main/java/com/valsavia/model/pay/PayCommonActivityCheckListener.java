/*
 * Tracks the selected payment checkbox for PayCommonActivity, with one instance per box carrying
 * that box's tag.
 */
package com.valsavia.model.pay;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class PayCommonActivityCheckListener implements CompoundButton.OnCheckedChangeListener {
    PayCommonActivityCheckListener(PayCommonActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A newly checked box becomes selectedCheck and its tag goes to selectPayType. An uncheck
        // clears selectedCheck only when the unchecked box is the current one by id, so an old box
        // going off after a new one was chosen keeps the new selection.
        if(isChecked) {
            activity.selectedCheck = (CheckBox)buttonView;
            activity.selectPayType(tag);
        } else if(activity.selectedCheck != null && buttonView.getId() == activity.selectedCheck.getId())
            activity.selectedCheck = null;
    }

    final PayCommonActivity activity;
    private final String tag;

}
