/*
 * Handles back on PayVenueActivity. With no VenueOrderNo stored, the screen simply finishes.
 * Otherwise the cancel-order dialog is shown. PayVenueActivityOrderCallback writes VenueOrderNo
 * once an order is created.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayVenueActivityBackListener implements View.OnClickListener {
    PayVenueActivityBackListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if("".equals(activity.mApplication.getPreferenceStore().getString("VenueOrderNo", "")))
            activity.finish();
        else
            activity.showCancelOrderDialog();
    }

    final PayVenueActivity activity;

}
