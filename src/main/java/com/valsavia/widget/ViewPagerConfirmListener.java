/*
 * Positive-button handler: unless ClickThrottle flags a repeat click for key -1 (the value of
 * DialogInterface.BUTTON_POSITIVE), it starts the activity's image download and then dismisses the
 * dialog.
 */
package com.valsavia.widget;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class ViewPagerConfirmListener implements DialogInterface.OnClickListener {
    final ViewPagerExampleActivity activity;

    ViewPagerConfirmListener(ViewPagerExampleActivity input) {
        activity = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickThrottle.isRepeatClick(-1)) {
            activity.downloadImage();
            dialog.dismiss();
        }
    }
}
