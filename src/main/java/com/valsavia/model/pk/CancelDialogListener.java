/*
 * Dialog button handler that dismisses the dialog, doing nothing when ClickThrottle reports the
 * click as a repeat under the key -2.
 */
package com.valsavia.model.pk;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final PkDetailsActivity activity;

    CancelDialogListener(PkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickThrottle.isRepeatClick(-2))
            return;
        dialog.dismiss();
    }
}
