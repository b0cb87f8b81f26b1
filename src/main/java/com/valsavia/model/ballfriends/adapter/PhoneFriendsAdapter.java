/*
 * List adapter for phone-book contacts. setData replaces the row items and stores the
 * mobile-number map, and each row shows a name plus an action text whose click sends a follow
 * request. requestAttention builds that request from the UserSession user id and token key plus
 * the target customer id. It hands the request to HttpHelper with an AddFriendResultCallback that
 * holds the row's action text.
 */
package com.valsavia.model.ballfriends.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.ballfriends.bean.PhoneFriendBean;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录好友Adapter
 */
public class PhoneFriendsAdapter extends BaseAdapter {

    Context context;

    private List<PhoneFriendBean> phoneFriends = new ArrayList<PhoneFriendBean>();
    /**
     * Only the map's emptiness matters in getView: a non-empty map switches every row to showing
     * mobile numbers instead of names.
     */
    private HashMap<String, String> mobileNumbers = new HashMap<String, String>();

    public PhoneFriendsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return getPhoneFriend(position);
    }

    /**
     * 获取通讯录好友
     */
    public PhoneFriendBean getPhoneFriend(int position) {
        return phoneFriends.get(position);
    }

    @Override
    public int getCount() {
        return phoneFriends.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhoneFriendViewHolder holder;
        if (convertView == null) {
            holder = new PhoneFriendViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.phone_friend_item_layout, parent, false);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.name_textview);
            holder.actionText = (TextView) convertView
                    .findViewById(R.id.oper_text);
            convertView.setTag(holder);
        } else {
            holder = (PhoneFriendViewHolder) convertView.getTag();
        }
        final PhoneFriendBean phoneFriend = phoneFriends.get(position);

        if (mobileNumbers != null && mobileNumbers.size() > 0) {
            holder.nameText.setText(phoneFriend.smobile);
        } else {
            holder.nameText.setText(phoneFriend.scustomername);
        }

        // A new listener is attached on each bind, so a recycled row always sends the request for
        // the friend it currently shows.
        holder.actionText
                .setOnClickListener(new AttentionClickListener(this, holder, phoneFriend));

        return convertView;
    }

    /**
     * Called from AttentionClickListener; it sends the "customerattention" request with iuserid,
     * tokenkey and icustomerid. The session is read on each call, so the current login is used.
     */
    protected void requestAttention(TextView actionText, String friendId) {

        AddFriendResultCallback callback = new AddFriendResultCallback(this, actionText);

        UserSession session = UserSession.getInstance(context.getApplicationContext());
        String customerId = session.getUserId();
        String tokenKey = session.getTokenKey();

        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("iuserid", customerId);
        params.put("tokenkey", tokenKey);
        params.put("icustomerid", friendId);

        HttpHelper.sendRequest("customerattention", callback, params);
    }

    /**
     * Rows are copied into the adapter's own list, while the map is kept by reference and may be
     * null, which getView tolerates.
     */
    public void setData(List<PhoneFriendBean> phoneFriends, HashMap<String, String> mobileNumbers) {
        this.mobileNumbers = mobileNumbers;

        this.phoneFriends.clear();
        this.phoneFriends.addAll(phoneFriends);
        notifyDataSetChanged();
    }

    class PhoneFriendViewHolder {
        public TextView nameText;
        public TextView actionText;
    }
}
