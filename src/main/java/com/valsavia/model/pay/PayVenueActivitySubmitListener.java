/*
 * Chooses the order submission for PayVenueActivity by priority. A zero payable amount submits
 * type "0". A non-empty vipNo submits type "4". Otherwise the selected pay-way box supplies the
 * type from its tag, and the balance checkbox gives the first argument.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

class PayVenueActivitySubmitListener implements View.OnClickListener {
    PayVenueActivitySubmitListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The zero-amount and vip cases both pass true as the first argument, whatever the balance
        // box shows.
        if(activity.isPayAmountZero())
            activity.submitOrder(true, "0", "");
        else
        if(activity.vipNo != null && !"".equals(activity.vipNo))
            activity.submitOrder(true, "4", "");
        else
        if(activity.selectedPayWayBox != null)
            activity.submitOrder(activity.balanceCheckBox.isChecked(), (String)activity.selectedPayWayBox.getTag(), "");
        else
            Toast.makeText(activity, "请选择支付方式！", Toast.LENGTH_SHORT).show();
        activity.tipDialog.show();
    }

    final PayVenueActivity activity;
}
