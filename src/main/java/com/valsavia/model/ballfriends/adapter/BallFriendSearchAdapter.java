/*
 * List adapter for ball-friend search results, holding its own copy of the entries passed to
 * setFriends. Each bound row shows an avatar, a name and a sex icon, and its invite button calls
 * requestAttention through BallFriendInviteClickListener. The reply goes to
 * AttentionResultCallback, which reads friends and context directly to drop the row. Avatars load
 * through HeadImageLoadTask after a short delay.
 */
package com.valsavia.model.ballfriends.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.common.HttpHelper;
import com.valsavia.model.ballfriends.bean.PhoneFriendBean;
import com.valsavia.account.UserSession;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

public class BallFriendSearchAdapter extends BaseAdapter {

    /**
     * Overwritten on every getView call, so listeners must capture the holder at bind time rather
     * than read this field later.
     */
    private BallFriendSearchHolder holder;

    /**
     * Package-visible so callbacks in this package can read and remove entries; setFriends copies
     * into this list instead of keeping the caller's.
     */
    List<PhoneFriendBean> friends = new ArrayList<>();

    Context context;

    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    public BallFriendSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return friends != null && !friends.isEmpty() ? friends.size() : 0;
    }

    public PhoneFriendBean getFriend(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // A null contentView means no recycled row is available, so one is inflated and its views
        // are cached in a holder kept as the tag.
        if (contentView == null) {
            holder = new BallFriendSearchHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_ballfriend_search, parent, false);
            holder.avatarView = (RoundedCornersImage) contentView.findViewById(R.id.imgv_head_ballfriends_search);
            holder.nameView = (TextView) contentView.findViewById(R.id.tv_name_ballfriends_search);
            holder.sexView = (ImageView) contentView.findViewById(R.id.imgv_sex_ballfriends_search);
            holder.inviteView = (TextView) contentView.findViewById(R.id.tv_invite_friend_search);
            contentView.setTag(holder);
        } else {
            holder = (BallFriendSearchHolder) contentView.getTag();
        }
        // Resetting to the default first keeps a recycled row from showing the previous friend's
        // avatar while the delayed load is pending.
        holder.avatarView.setImageResource(R.drawable.iv_default);
        loadHeadImage(holder.avatarView, valueOrDefault(friends.get(position).head, ""));
        holder.nameView.setText(friends.get(position).scustomername);
        // A missing or empty sex falls back to "男", so only an exact "女" shows the women icon.
        if ("女".equals(valueOrDefault(friends.get(position).sex, "男"))) {
            holder.sexView.setImageResource(R.drawable.icon_women_coach);
        } else {
            holder.sexView.setImageResource(R.drawable.icon_men_coach);
        }
        // A new listener on each bind ties the button to this row's current position and holder.
        holder.inviteView.setOnClickListener(new BallFriendInviteClickListener(this, holder, position));
        return contentView;
    }

    class BallFriendSearchHolder {
        RoundedCornersImage avatarView;
        TextView nameView;
        ImageView sexView;
        TextView inviteView;

        private BallFriendSearchHolder() {}
    }

    public void loadHeadImage(ImageView imgv, String url) {
        // Posts the load 300 ms later on a Handler bound to the calling thread's looper, so
        // getView returns before the image request starts.
        new Handler().postDelayed(new HeadImageLoadTask(this, url, imgv), 300L);
    }

    private String valueOrDefault(String value, String defaultValue) {
        // Treats both null and the empty string as absent.
        return (value != null && !"".equals(value)) ? value : defaultValue;
    }

    /**
     * Sends the follow request for customerId as the signed-in user, using their id and token; the
     * callback uses position to drop the row.
     */
    protected void requestAttention(TextView tv, String customerId, int position) {
        AttentionResultCallback callback = new AttentionResultCallback(this, position);
        UserSession session = UserSession.getInstance(context.getApplicationContext());
        String thisUserId = session.getUserId();
        String tokenKey = session.getTokenKey();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("iuserid", thisUserId);
        params.put("tokenkey", tokenKey);
        params.put("icustomerid", customerId);
        //调用关注API
        HttpHelper.sendRequest("customerattention", callback, params);
    }

    public void setFriends(List<PhoneFriendBean> friends) {
        this.friends.clear();
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    public void removeFriend(int position) {
        // Positions at or past the end are ignored instead of throwing.
        if (friends.size() > position) {
            friends.remove(position);
            notifyDataSetChanged();
        }
    }
}
