/*
 * Checking the box unchecks moneyCheck and shows dzqNoEdit. Unchecking empties dzqNoEdit and hides
 * it.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.CompoundButton;

class PayActivityPointsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    PayActivityPointsCheckedListener(PayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            activity.moneyCheck.setChecked(false);
            activity.dzqNoEdit.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared first, so the field holds no old entry when it is shown again.
            activity.dzqNoEdit.setText("");
            activity.dzqNoEdit.setVisibility(View.GONE);
        }
    }

    final PayActivity activity;

}
