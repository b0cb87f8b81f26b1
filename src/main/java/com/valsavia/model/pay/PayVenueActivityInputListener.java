/*
 * On click, copies the input dialog's text into remarkText and closes the dialog without any
 * validation, unlike the phone handler.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayVenueActivityInputListener implements View.OnClickListener {
    PayVenueActivityInputListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remarkText.setText(activity.inputDialog.getText());
        activity.inputDialog.dismiss();
    }

    final PayVenueActivity activity;

}
