/*
 * Click handler for the action text of one phone-contact row. It ignores a click that
 * ClickThrottle reports as a repeat for this view's id. Otherwise it asks the owning
 * PhoneFriendsAdapter to send a follow request for that contact's customer id, passing along the
 * row's action text view.
 */
package com.valsavia.model.ballfriends.adapter;

import android.view.View;

import com.valsavia.model.ballfriends.bean.PhoneFriendBean;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class AttentionClickListener implements View.OnClickListener {
    final PhoneFriendsAdapter adapter;

    private final PhoneFriendsAdapter.PhoneFriendViewHolder holder;

    private final PhoneFriendBean phoneFriend;

    AttentionClickListener(PhoneFriendsAdapter adapter, PhoneFriendsAdapter.PhoneFriendViewHolder holder, PhoneFriendBean phoneFriend) {
        this.adapter = adapter;
        this.holder = holder;
        this.phoneFriend = phoneFriend;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }

        adapter.requestAttention(holder.actionText,
                phoneFriend.icustomerid);
    }
}
