/*
 * Checking the box this listens to unchecks dzqCheck and shows moneyContentLayout. Unchecking it
 * empties amountEdit and hides that layout.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.CompoundButton;

class PayActivityBalanceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    PayActivityBalanceCheckedListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            activity.dzqCheck.setChecked(false);
            activity.moneyContentLayout.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared before hiding, so reopening the section starts with an empty
            // amount field.
            activity.amountEdit.setText("");
            activity.moneyContentLayout.setVisibility(View.GONE);
        }
    }

    final PayActivity activity;

}
