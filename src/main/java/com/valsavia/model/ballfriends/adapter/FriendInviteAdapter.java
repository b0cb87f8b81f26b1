/*
 * List adapter for phone contacts who can be invited, with one name per row and an invite button.
 * It keeps the list passed to the constructor rather than a copy, so changes the caller makes to
 * it appear after notifyDataSetChanged. Each invite button gets an InviteSmsClickListener, which
 * reads friends and context from this adapter to address an SMS to that contact.
 */
package com.valsavia.model.ballfriends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.ballfriends.bean.PhoneFriendBean;
import com.valsavia.yiqidong.R;

import java.util.List;

public class FriendInviteAdapter extends BaseAdapter {

    /**
     * Package-visible for InviteSmsClickListener, which looks up the contact's mobile number here.
     */
    List<PhoneFriendBean> friends;

    Context context;

    public FriendInviteAdapter(List<PhoneFriendBean> friends, Context context) {
        this.friends = friends;
        this.context = context;
    }

    @Override
    public int getCount() {
        return friends != null && !friends.isEmpty() ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        InviteViewHolder holder;
        if (contentView == null) {
            holder = new InviteViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.phone_friend_item_layout, parent, false);
            holder.nameView = (TextView) contentView.findViewById(R.id.name_textview);
            holder.operView = (TextView) contentView.findViewById(R.id.oper_text);
            holder.inviteView = (TextView) contentView.findViewById(R.id.tv_invite_friend);
            contentView.setTag(holder);
        } else {
            holder = (InviteViewHolder) contentView.getTag();
        }
        holder.nameView.setText(friends.get(position).scustomername);
        // Both visibilities are set on every bind so a recycled row always hides the operation
        // text and shows the invite button.
        holder.operView.setVisibility(View.GONE);
        holder.inviteView.setVisibility(View.VISIBLE);
        holder.inviteView.setOnClickListener(new InviteSmsClickListener(this, position));
        return contentView;
    }

    class InviteViewHolder {
        public TextView nameView;
        public TextView operView;
        public TextView inviteView;
    }
}
