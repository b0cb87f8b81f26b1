/*
 * Negative button of the delete-chat dialog: it only closes the dialog. The button constant serves
 * as ClickThrottle's key, so quick repeated taps are ignored.
 */
package com.valsavia.model.ballfriends.callback;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class DeleteChatCancelListener implements DialogInterface.OnClickListener {
    final BallFriendChatFragment owner;

    DeleteChatCancelListener(BallFriendChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickThrottle.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
            dialog.dismiss();
        }
    }
}
