/*
 * On check, unchecks the previously selected box, records yqshCheck as activity.selectedCheck and
 * puts pendingType into the amount hint. On uncheck, it clears selectedCheck.
 */
package com.valsavia.model.pay;

import android.widget.CompoundButton;

class PayActivityCouponCheckedListener implements CompoundButton.OnCheckedChangeListener {
    PayActivityCouponCheckedListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            // Unchecking the old box may run its own listener, which clears selectedCheck. The
            // assignment below runs afterwards, so the new selection is what remains.
            if(activity.selectedCheck != null)
                activity.selectedCheck.setChecked(false);
            activity.selectedCheck = activity.yqshCheck;
            // Example: with pendingType "12.5", the hint is the format string with 12.5 in place
            // of %s.
            activity.amountEdit.setHint(String.format("您还有羽球余额%s元", new Object[] {
                        activity.pendingType
                    }));
        } else {
            activity.selectedCheck = null;
        }
    }

    final PayActivity activity;

}
