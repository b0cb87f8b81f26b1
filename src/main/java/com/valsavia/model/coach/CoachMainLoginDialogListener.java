/*
 * Handles the login button of a dialog on the coach list screen. A tap that ClickThrottle does not
 * flag as a repeat opens the login screen with an empty bundle and then dismisses the dialog;
 * repeated taps do nothing.
 */
package com.valsavia.model.coach;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class CoachMainLoginDialogListener implements DialogInterface.OnClickListener {
        final CoachMainActivity activity;

        CoachMainLoginDialogListener(CoachMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!ClickThrottle.isRepeatClick( - 1)) {
                Bundle bundle = new Bundle();
                Navigator.openLogin(activity, bundle);
                dialog.dismiss();
            }
        }
    }
