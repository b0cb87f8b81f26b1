/*
 * Keeps EventPayActivity.selectedPayBox pointing at the checked payment box. Each instance is
 * bound to one pay type string, which is passed to selectPayType when its box becomes checked.
 */
package com.valsavia.model.event;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class EventPayItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final EventPayActivity activity;
    private final String text;

    EventPayItemCheckChangeListener(EventPayActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.selectedPayBox = (CheckBox)buttonView;
            activity.selectPayType(text);
        } else if (activity.selectedPayBox != null && buttonView.getId() == activity.selectedPayBox.getId()) {
            activity.selectedPayBox = null;
        }
    }
}
