/*
 * A dialog button handler that dismisses the dialog and returns home, unless
 * ClickThrottle.isRepeatClick reports a repeat for the fixed key -2.
 */
package com.valsavia.model.pay;

import android.content.Context;
import android.content.DialogInterface;

import com.valsavia.common.Navigator;

class PayVenueActivityCancelDialogListener implements android.content.DialogInterface.OnClickListener
{
    PayVenueActivityCancelDialogListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // PayVenueActivityExitListener passes the same key -2, so these two buttons share one
        // throttle key.
        if(!com.valsavia.yiqidong.server.util.ClickThrottle.isRepeatClick(-2))
        {
            dialog.dismiss();
            Navigator.toHome((Context) activity);
        }
    }

    final PayVenueActivity activity;
}
