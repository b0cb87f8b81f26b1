/*
 * Confirm-button handler for the delete-card dialog. It holds the card's bank name and list
 * position, and asks the activity to remove that card unless the click counts as a rapid repeat.
 */
package com.valsavia.user;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class BankSelectDialogListener implements android.content.DialogInterface.OnClickListener {
    final MyBankListActivity activity;
    private final String bankName;
    private final int position;

    BankSelectDialogListener(MyBankListActivity activity, String name, int index) {
        this.activity = activity;
        bankName = name;
        position = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Key -1 keeps this button's repeat check apart from the cancel button's key -2. A
        // throttled click leaves the dialog open.
        if (!ClickThrottle.isRepeatClick(-1)) {
            // 删除帐号
            activity.removeBankCard(bankName, position);
            dialog.dismiss();
        }
    }
}
