/*
 * On check, unchecks the previously selected box, records wechatCheck as activity.selectedCheck
 * and sets the amount hint for a recharge entry. On uncheck, it clears selectedCheck.
 * selectedCheck is the same field PayActivityCouponCheckedListener writes.
 */
package com.valsavia.model.pay;

import android.widget.CompoundButton;

class PayActivityRechargeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    PayActivityRechargeCheckedListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            if(activity.selectedCheck != null)
                activity.selectedCheck.setChecked(false);
            activity.selectedCheck = activity.wechatCheck;
            activity.amountEdit.setHint("请输入您要充值的金额");
        } else {
            activity.selectedCheck = null;
        }
    }

    final PayActivity activity;

}
