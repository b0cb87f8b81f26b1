/*
 * Click handler for a search row's invite button. Unless ClickThrottle reports the tap as a repeat
 * for this view id, it asks the owner adapter to send a follow request for the friend at the row's
 * bound position, passing that row's invite view.
 */
package com.valsavia.model.ballfriends.adapter;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class BallFriendInviteClickListener implements View.OnClickListener {
    final BallFriendSearchAdapter owner;
    private final BallFriendSearchAdapter.BallFriendSearchHolder holder;
    private final int position;

    BallFriendInviteClickListener(BallFriendSearchAdapter owner, BallFriendSearchAdapter.BallFriendSearchHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isRepeatClick(v.getId())) {
            owner.requestAttention(holder.inviteView, owner.friends.get(position).icustomerid, position);
        }
    }
}
