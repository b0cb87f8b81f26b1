/*
 * On click, opens the balance recharge screen with the stored order total. fromType is 1 when the
 * activity's orderType equals the venue literal, and -1 otherwise.
 */
package com.valsavia.model.pay;

import android.view.View;

import com.valsavia.common.Navigator;

class PayActivity2PayClickListener implements View.OnClickListener {
    PayActivity2PayClickListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Expects ORDER_totalPrice to hold a numeric string, because Double.parseDouble throws on
        // the empty default.
        Double totalPrice = Double.parseDouble(activity.mApplication.getPreferenceStore().getString("ORDER_totalPrice", ""));
        int fromType = -1;
        if(activity.orderType != null && activity.orderType.equals("场馆")) fromType = 1;
        Navigator.openBalanceRecharge(activity, totalPrice, fromType);
    }

    final PayActivity2 activity;

}
