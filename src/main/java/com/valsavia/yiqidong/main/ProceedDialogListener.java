/*
 * Positive-button listener for the splash no-network dialog. It calls proceedWhenNetworkReady
 * again with the saved guide flag, so a fresh dialog appears while the network is still missing,
 * and it then dismisses the current dialog.
 */
package com.valsavia.yiqidong.main;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class ProceedDialogListener implements DialogInterface.OnClickListener{
    final SplashActivity splashActivity;
    private final boolean showGuide;

    ProceedDialogListener(SplashActivity splashActivity, boolean showGuide) {
        this.splashActivity = splashActivity;
        this.showGuide = showGuide;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(ClickThrottle.isRepeatClick(DialogInterface.BUTTON_POSITIVE))
            return;
        splashActivity.proceedWhenNetworkReady(showGuide);
        dialog.dismiss();
    }
}
