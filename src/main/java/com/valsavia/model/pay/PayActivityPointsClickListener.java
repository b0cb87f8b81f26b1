/*
 * On click, checks moneyCheck only when it is unchecked, so repeated taps leave it checked rather
 * than toggling it.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayActivityPointsClickListener implements View.OnClickListener {
    PayActivityPointsClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.moneyCheck.isChecked())
            activity.moneyCheck.setChecked(true);
    }

    final PayActivity activity;

}
