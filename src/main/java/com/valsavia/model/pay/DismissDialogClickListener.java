/*
 * Dismisses the dialog given at construction on any click of the view it is attached to; the
 * clicked view is ignored.
 */
package com.valsavia.model.pay;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    DismissDialogClickListener(PayActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    final PayActivity2 activity;
    private final Dialog dialog;
}
