/*
 * A dialog button handler that clears VenueOrderFirstActivity.isFinish, finishes PayVenueActivity
 * and dismisses the dialog, unless ClickThrottle reports a repeat for key -2.
 */
package com.valsavia.model.pay;

import android.content.DialogInterface;

import com.valsavia.model.venue.VenueOrderFirstActivity;

class PayVenueActivityExitListener implements android.content.DialogInterface.OnClickListener
{
    PayVenueActivityExitListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(!com.valsavia.yiqidong.server.util.ClickThrottle.isRepeatClick(-2))
        {
            // PayVenueActivityOrderCallback sets this flag to true after creating an order;
            // leaving through this button resets it to false.
            VenueOrderFirstActivity.isFinish = false;
            activity.finish();
            dialog.dismiss();
        }
    }

    final PayVenueActivity activity;
}
