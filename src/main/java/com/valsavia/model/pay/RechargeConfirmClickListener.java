/*
 * When the dialog's confirm button is tapped, submits an order with the typed amount, the balance
 * checkbox state and the selected pay box's tag, then closes the dialog.
 */
package com.valsavia.model.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class RechargeConfirmClickListener implements View.OnClickListener {
    RechargeConfirmClickListener(PayActivity2 activity, EditText amountInput, Dialog dialog) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!ClickThrottle.isRepeatClick(view.getId())) {
            // The amount is trimmed, so "  50 " is sent as "50", and a blank field is sent as an
            // empty string.
            activity.submitOrder(activity.payViews.balanceCheckBox.isChecked(), (String) activity.selectedPayBox.getTag(), amountInput.getText().toString().trim());
            dialog.dismiss();
        }
    }

    final PayActivity2 activity;
    private final EditText amountInput;
    private final Dialog dialog;
}
