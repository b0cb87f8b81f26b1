/*
 * Handles the confirm-pay tap. A phone number is required first, then the confirm button is
 * disabled. The tap then submits a zero-amount order, reuses an earlier submit result for payment,
 * submits a new order with the chosen pay type, or asks the user to pick a pay method.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class PayClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (!ClickThrottle.isRepeatClick(view.getId())) {
            if (activity.payViews.phoneEdit.getText() == null || "".equals(activity.payViews.phoneEdit.getText().toString())) {
                activity.showToast("请填写手机号", Toast.LENGTH_SHORT);
                return;
            }
            // Disabled before any request goes out; the callbacks' onFinish or the no-method
            // branch below turns it back on.
            activity.confirmButton.setEnabled(false);
            if (activity.payAmount <= 0.0) {
                activity.submitOrder(true, "0", "");
            } else if (activity.selectedPayBox != null) {
                // A stored submitResult is reused only for a non-zero amount and a tag other than
                // "4". For example, a tap with tag "2" and a saved result goes straight to
                // payByTag without a new order.
                if (activity.submitResult != null && !activity.isAmountZero() && !((String) activity.selectedPayBox.getTag()).equals("4")) {
                    activity.payByTag(activity.submitResult);
                } else {
                    activity.submitOrder(activity.payViews.balanceCheckBox.isChecked(), (String) activity.selectedPayBox.getTag(), "");
                }
            } else {
                Toast.makeText(activity, "请选择支付方式！", Toast.LENGTH_SHORT).show();
                activity.confirmButton.setEnabled(true);
                return;
            }
        }
    }

    PayClickListener(PayActivity2 activity) {
        this.activity = activity;
    }

    final PayActivity2 activity;
}
