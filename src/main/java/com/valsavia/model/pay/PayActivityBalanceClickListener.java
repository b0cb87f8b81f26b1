/*
 * On click, checks dzqCheck only if it is unchecked, so a tap never unchecks it. The box's own
 * change listener fires only on an actual state change.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayActivityBalanceClickListener implements View.OnClickListener {
    PayActivityBalanceClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.dzqCheck.isChecked())
            activity.dzqCheck.setChecked(true);
    }

    final PayActivity activity;

}
