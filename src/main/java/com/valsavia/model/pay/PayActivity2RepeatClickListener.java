/*
 * On click, opens the activity's phone dialog only when ClickThrottle.isRepeatClick returns false
 * for the clicked view's id.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayActivity2RepeatClickListener implements View.OnClickListener {
    PayActivity2RepeatClickListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!com.valsavia.yiqidong.server.util.ClickThrottle.isRepeatClick(v.getId()))
            activity.showPhoneDialog();
    }

    final PayActivity2 activity;

}
