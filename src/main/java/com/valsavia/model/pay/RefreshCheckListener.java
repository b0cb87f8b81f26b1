/*
 * Recalculates the price whenever its checkbox changes state, in either direction, without using
 * the new value.
 */
package com.valsavia.model.pay;

import android.widget.CompoundButton;

class RefreshCheckListener implements CompoundButton.OnCheckedChangeListener {
    RefreshCheckListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton beanCompoundButton, boolean checked) {
        activity.recalculatePrice();
    }

    final PayActivity2 activity;
}
