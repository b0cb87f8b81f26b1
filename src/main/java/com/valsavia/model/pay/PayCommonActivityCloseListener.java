/*
 * On click, closes PayCommonActivity by calling finish(), with no confirmation and no state saved.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayCommonActivityCloseListener implements View.OnClickListener {
    PayCommonActivityCloseListener(PayCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final PayCommonActivity activity;

}
