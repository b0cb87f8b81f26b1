/*
 * Dialog button handler that dials the service phone number held in the app's string resources,
 * unless ClickThrottle reports the tap as a repeat.
 */
package com.valsavia.model.pay;

import android.content.DialogInterface;

import com.valsavia.common.CommonUtils;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class CallServicePhoneClickListener implements DialogInterface.OnClickListener {
    CallServicePhoneClickListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The view listeners pass a view id to the throttle, but this dialog button passes the
        // fixed key -1.
        if (!ClickThrottle.isRepeatClick(-1))
            CommonUtils.dialPhone(activity, activity.getResources().getString(R.string.valsavia_service_phone));
    }

    final PayActivity2 activity;
}
