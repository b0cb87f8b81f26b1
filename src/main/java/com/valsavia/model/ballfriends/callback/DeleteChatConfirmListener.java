/*
 * Positive button of the delete-chat dialog. Unless the tap is a throttled repeat, it updates the
 * chat store for the partner in the long-pressed row, removes that row from chatItems, refreshes
 * the list and closes the dialog.
 */
package com.valsavia.model.ballfriends.callback;

import android.content.DialogInterface;

import com.valsavia.account.UserSession;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class DeleteChatConfirmListener implements DialogInterface.OnClickListener {
    final BallFriendChatFragment owner;
    private final int position;

    DeleteChatConfirmListener(BallFriendChatFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickThrottle.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
            // Both store calls read the partner id from chatItems, so they must run before the row
            // at position is removed.
            owner.chatStore.updateChat(UserSession.getInstance(owner.getActivity().getApplicationContext()).getUserId(), owner.chatItems.get(position).getIcustomerid());
            owner.chatStore.saveSetting(owner.chatItems.get(position).getIcustomerid(), UserSession.getInstance(owner.getActivity().getApplicationContext()).getUserId());
            owner.chatItems.remove(position);
            owner.adapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }
}
