/*
 * On click, navigates home first when showValidateCode is set and then finishes
 * PaySuccessActivity. Without that flag, the click only finishes the activity.
 */
package com.valsavia.model.pay;

import android.content.Context;
import android.view.View;

import com.valsavia.common.Navigator;

class PaySuccessActivityDoneListener implements View.OnClickListener {
    PaySuccessActivityDoneListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.showValidateCode)
            Navigator.toHome((Context) activity);
        activity.finish();
    }

    final PaySuccessActivity activity;

}
