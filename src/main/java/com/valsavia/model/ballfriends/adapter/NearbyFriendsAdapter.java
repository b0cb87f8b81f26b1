/*
 * List adapter for nearby users. Rows are built from an internal list of NearbyFriendsBean that
 * updateFriends fills or extends, and they reuse the item_friends layout through a holder stored
 * with setTag. Each bind requests the avatar straight away through ImageLoaderUtil and fills name,
 * sex icon, ages, remark and distance, with null or empty fields replaced by defaults.
 */
package com.valsavia.model.ballfriends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.ballfriends.bean.NearbyFriendsBean;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近好友Adapter
 */
public class NearbyFriendsAdapter extends BaseAdapter {

    private Context context;

    /**
     * The adapter owns this list; updateFriends adds the incoming items to it, so the caller's
     * list can change without affecting rows.
     */
    private List<NearbyFriendsBean> nearbyFriends = new ArrayList<NearbyFriendsBean>();

    public NearbyFriendsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return nearbyFriends.size();
    }

    @Override
    public Object getItem(int position) {
        return getNearbyFriend(position);
    }

    /**
     * 获取附近好友
     */
    public NearbyFriendsBean getNearbyFriend(int position) {
        return nearbyFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearbyViewHolder vh;
        // Rows are inflated once and their views cached in a holder via setTag; a recycled row
        // gets the holder back through getTag.
        if (null == convertView) {
            vh = new NearbyViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_friends, parent, false);
            vh.headImg = (RoundedCornersImage) convertView.findViewById(R.id.imgv_head_ballfriends_chat);
            vh.nameText = (TextView) convertView
                    .findViewById(R.id.tv_name_ballfriends);
            vh.iconSex = (ImageView) convertView
                    .findViewById(R.id.imgv_sex_ballfriends);
            vh.ageText = (TextView) convertView
                    .findViewById(R.id.tv_age_ballfriends);
            vh.ballAgeText = (TextView) convertView
                    .findViewById(R.id.tv_ballage_ballfriends);
            vh.remarkText = (TextView) convertView
                    .findViewById(R.id.tv_remark_ballfriends);
            vh.distanceText = (TextView) convertView
                    .findViewById(R.id.tv_distance_ballfriend);
            convertView.setTag(vh);
        } else {
            vh = (NearbyViewHolder) convertView.getTag();
        }

        NearbyFriendsBean nearFriends = nearbyFriends.get(position);

        String url = valueOrDefault(nearFriends.scustomerimage, "");
        // The avatar is requested at once, unlike FriendsExpandableAdapter, which sets a
        // placeholder and delays 300 ms. An empty URL is treated as missing, as with the other
        // fields.
        loadAvatar(vh.headImg, url);

        vh.nameText.setText(valueOrDefault(nearFriends.scustomername, ""));
        // An empty or null sex shows the women icon; any non-empty value shows the men icon.
        if ("".equals(valueOrDefault(nearFriends.scustomersex, ""))) {
            vh.iconSex.setImageResource(R.drawable.icon_women_coach);
        } else {
            vh.iconSex.setImageResource(R.drawable.icon_men_coach);
        }

        vh.ageText
                .setText(String.format("",
                        valueOrDefault(nearFriends.iage, "0")));
        vh.ballAgeText.setText(String.format("",
                valueOrDefault(nearFriends.iballage, "0")));
        vh.remarkText.setText(valueOrDefault(nearFriends.sremark, ""));
        // Distance is shown here, while the friend list hides the same view.
        vh.distanceText
                .setText(valueOrDefault(nearFriends.distance, ""));

        return convertView;
    }

    private String valueOrDefault(String value, String defaultValue) {
        return (value != null && !"".equals(value)) ? value : defaultValue;
    }

    class NearbyViewHolder {
        RoundedCornersImage headImg;
        TextView nameText;
        ImageView iconSex;
        TextView ageText;
        TextView ballAgeText;
        TextView remarkText;
        TextView distanceText;
    }

    /**
     * With isLoadMore the new items are appended, otherwise they replace the current ones: with 20
     * shown, a page of 10 gives 30 rows when isLoadMore is true and 10 when it is false. A null
     * list fails in addAll.
     */
    public void updateFriends(List<NearbyFriendsBean> mFriendsList,
                              boolean isLoadMore) {
        if (!isLoadMore) {
            nearbyFriends.clear();
        }

        nearbyFriends.addAll(mFriendsList);
        notifyDataSetChanged();
    }

    public void loadAvatar(ImageView imageView, String url) {
        ImageLoaderUtil.displayImage(url, imageView);
    }
}
