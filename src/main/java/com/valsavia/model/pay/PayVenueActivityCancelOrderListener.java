/*
 * A dialog button handler that cancels the order stored under VenueOrderNo, finishes the activity
 * and dismisses the dialog, unless ClickThrottle.isRepeatClick reports a repeat for key -1.
 */
package com.valsavia.model.pay;

import android.content.DialogInterface;

class PayVenueActivityCancelOrderListener implements android.content.DialogInterface.OnClickListener
{
    PayVenueActivityCancelOrderListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(!com.valsavia.yiqidong.server.util.ClickThrottle.isRepeatClick(-1))
        {
            // cancelOrder receives an empty string when no order number is stored. Key -1 is also
            // the one PayVenueActivityOkListener passes.
            activity.cancelOrder(activity.mApplication.getPreferenceStore().getString("VenueOrderNo", ""));
            activity.finish();
            dialog.dismiss();
        }
    }

    final PayVenueActivity activity;
}
