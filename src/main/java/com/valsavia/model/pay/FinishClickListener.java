/*
 * Closes the pay activity by calling finish whenever the attached view is clicked.
 */
package com.valsavia.model.pay;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        activity.finish();
    }

    FinishClickListener(PayActivity2 activity) {
        this.activity = activity;
    }

    final PayActivity2 activity;
}
