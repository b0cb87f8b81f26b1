/*
 * Dialog negative-button handler: dismisses the dialog unless ClickThrottle reports a repeat click
 * for key -2, the same value as DialogInterface.BUTTON_NEGATIVE.
 */
package com.valsavia.widget;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class ViewPagerCancelListener implements DialogInterface.OnClickListener {
    final ViewPagerExampleActivity activity;

    ViewPagerCancelListener(ViewPagerExampleActivity input) {
        activity = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickThrottle.isRepeatClick(-2)) {
            dialog.dismiss();
        }
    }
}
