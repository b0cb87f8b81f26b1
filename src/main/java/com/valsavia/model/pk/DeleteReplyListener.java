/*
 * Confirms deletion of one reply: the positive button passes the reply's id and list index to
 * removeReply, then closes the dialog.
 */
package com.valsavia.model.pk;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class DeleteReplyListener implements DialogInterface.OnClickListener {

    final PkDetailsActivity activity;
    private final String replyUserId;
    private final int replyIndex;

    DeleteReplyListener(PkDetailsActivity activity, String replyUserId, int replyIndex) {
        this.activity = activity;
        this.replyUserId = replyUserId;
        this.replyIndex = replyIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Throttled on the positive-button constant rather than a view id; a repeat returns early
        // and leaves the dialog open.
        if (ClickThrottle.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
            return;
        }

        activity.removeReply(replyUserId, replyIndex);
        dialog.dismiss();
    }
}
