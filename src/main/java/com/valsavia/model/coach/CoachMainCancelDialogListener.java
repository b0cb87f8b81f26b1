/*
 * Handles the cancel button of a dialog on the coach list screen: it only dismisses the dialog,
 * and only when ClickThrottle does not flag the tap as a repeat.
 */
package com.valsavia.model.coach;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class CoachMainCancelDialogListener implements DialogInterface.OnClickListener {
        final CoachMainActivity activity;

        CoachMainCancelDialogListener(CoachMainActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!ClickThrottle.isRepeatClick( - 2)) {
                dialog.dismiss();
            }
        }
    }
