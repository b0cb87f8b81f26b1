/*
 * On click, closes PaySuccessActivity and also navigates home when showValidateCode was set by a
 * successful delivery reply.
 */
package com.valsavia.model.pay;

import android.content.Context;
import android.view.View;

import com.valsavia.common.Navigator;

class PaySuccessActivityCloseListener implements View.OnClickListener {
    PaySuccessActivityCloseListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() runs before toHome, which is the reverse of PaySuccessActivityDoneListener; the
        // activity is still passed as the navigation context.
        activity.finish();
        if (activity.showValidateCode)
            Navigator.toHome((Context) activity);
    }

    final PaySuccessActivity activity;

}
