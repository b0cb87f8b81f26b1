/*
 * Cancel-button handler for the bank list's dialogs. It dismisses the dialog unless the click
 * counts as a rapid repeat.
 */
package com.valsavia.user;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final MyBankListActivity activity;

    CancelDialogListener(MyBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses throttle key -2, separate from the confirm button's -1.
        if (!ClickThrottle.isRepeatClick(-2)) {
            dialog.dismiss();
        }
    }
}
