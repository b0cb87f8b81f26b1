/*
 * A dialog button handler that opens the order-detail screen for the current venue order and then
 * closes this activity, unless ClickThrottle reports a repeat for key -1.
 */
package com.valsavia.model.pay;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.common.Navigator;

class PayVenueActivityOkListener implements android.content.DialogInterface.OnClickListener
{
    PayVenueActivityOkListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(!com.valsavia.yiqidong.server.util.ClickThrottle.isRepeatClick(-1))
        {
            Bundle bundle = new Bundle();
            bundle.putString("action", "0");
            // When payVenueBean is null, such as after an unparsable order reply, an empty order
            // number is sent. action is always "0".
            bundle.putString("orderno", activity.payVenueBean != null ? activity.payVenueBean.getOrderno() : "");
            Navigator.toOrderDetail(activity, bundle);
            dialog.dismiss();
            activity.finish();
        }
    }

    final PayVenueActivity activity;
}
