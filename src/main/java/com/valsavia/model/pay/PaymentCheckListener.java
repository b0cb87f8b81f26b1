/*
 * Tracks which pay-method checkbox is selected. Checking a box records it and asks the activity to
 * uncheck the other pay types; unchecking the recorded box clears it.
 */
package com.valsavia.model.pay;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class PaymentCheckListener implements CompoundButton.OnCheckedChangeListener {
    PaymentCheckListener(PayActivity2 activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onCheckedChanged(CompoundButton beanCompoundButton, boolean checked) {
        if (checked) {
            activity.selectedPayBox = (CheckBox) beanCompoundButton;
            activity.uncheckOtherPayTypes(payType);
            // Choosing the box tagged "4" also opens the pay-number dialog.
            if (beanCompoundButton.getTag().equals("4"))
                activity.showPayNoDialog();
        } else if (activity.selectedPayBox != null && beanCompoundButton.getId() == activity.selectedPayBox.getId()) {
            activity.selectedPayBox = null;
        }

    }

    final PayActivity2 activity;
    private final String payType;
}
