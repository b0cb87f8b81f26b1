/*
 * On the delete dialog's confirm button, calls activity.deleteReply with the topic and position
 * captured when the dialog was built, then dismisses the dialog. A tap that ClickThrottle flags as
 * a repeat for the key -1 does neither.
 */
package com.valsavia.model.dynamic;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

//删除确认框
class DynamicDetailsDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DynamicDetailsActivity activity;
    private final String topic;
    private final int position;

    DynamicDetailsDeleteConfirmListener(DynamicDetailsActivity activity, String topic, int position) {
        this.activity = activity;
        this.topic = topic;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickThrottle.isRepeatClick(-1)) {//防止暴力点击
            return;
        }
        activity.deleteReply(topic, position);
        dialog.dismiss();
    }
}
