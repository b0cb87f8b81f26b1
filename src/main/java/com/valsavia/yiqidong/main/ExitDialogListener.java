/*
 * Negative-button listener for the splash screen's no-network dialog, which dismisses the dialog
 * and finishes the splash activity. Throttling is keyed on the negative-button constant rather
 * than on which.
 */
package com.valsavia.yiqidong.main;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class ExitDialogListener implements DialogInterface.OnClickListener{

    final SplashActivity splashActivity;
    ExitDialogListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(ClickThrottle.isRepeatClick(DialogInterface.BUTTON_NEGATIVE))
            return;

        dialog.dismiss();
        splashActivity.finish();
    }
}
