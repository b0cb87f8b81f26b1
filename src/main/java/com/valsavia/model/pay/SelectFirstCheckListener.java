/*
 * Makes alipayCheck the recharge selection. Checking it unchecks the previous selection, records
 * alipayCheck and sets the amount hint; unchecking it clears the selection.
 */
package com.valsavia.model.pay;

import android.widget.CompoundButton;

class SelectFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    SelectFirstCheckListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton beanCompoundButton, boolean checked) {
        if (checked) {
            // If the old box has a listener like this one, unchecking it clears selectedCheck
            // first, and the assignment below then overwrites that.
            if (activity.selectedCheck != null)
                activity.selectedCheck.setChecked(false);
            activity.selectedCheck = activity.alipayCheck;
            activity.amountEdit.setHint("请输入您要充值的金额");
        } else
            activity.selectedCheck = null;
    }

    final PayActivity activity;
}
