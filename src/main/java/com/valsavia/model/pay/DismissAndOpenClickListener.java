/*
 * Dialog button handler that does nothing if ClickThrottle flags a repeat under key -2. Otherwise
 * it dismisses the dialog and then opens a page through Navigator, using the activity as the
 * context.
 */
package com.valsavia.model.pay;

import android.content.Context;
import android.content.DialogInterface;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class DismissAndOpenClickListener implements DialogInterface.OnClickListener {
    DismissAndOpenClickListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickThrottle.isRepeatClick(-2)) {
            dialog.dismiss();
            Navigator.openPage((Context) activity);
        }
    }

    final PayActivity2 activity;
}
