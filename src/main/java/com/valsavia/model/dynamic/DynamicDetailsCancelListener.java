/*
 * Dismisses the delete dialog from its cancel button. Taps that ClickThrottle reports as repeats
 * for the key -2 are ignored; the confirm listener uses -1, so the two buttons are throttled
 * apart.
 */
package com.valsavia.model.dynamic;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

//删除取消框
class DynamicDetailsCancelListener implements DialogInterface.OnClickListener {
    final DynamicDetailsActivity activity;

    DynamicDetailsCancelListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickThrottle.isRepeatClick(-2)) {//防止暴力点击
            return;
        }
        dialog.dismiss();
    }
}
