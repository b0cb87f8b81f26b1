/*
 * Recomputes the venue price by calling refreshPrice whenever the watched box changes in either
 * direction; the checked state itself is not read.
 */
package com.valsavia.model.pay;

import android.widget.CompoundButton;

class PayVenueActivityCheckListener implements CompoundButton.OnCheckedChangeListener {
    PayVenueActivityCheckListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.refreshPrice();
    }

    final PayVenueActivity activity;

}
