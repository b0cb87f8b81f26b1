/*
 * Two-level adapter for the friend list. Each group is a HashMap whose first entry gives the group
 * title (its key) and the friends under it (its value). setGroups swaps in a new list and notifies
 * the view, and group and child views reuse rows through holders stored with setTag. Child rows
 * set a placeholder avatar, schedule the real one 300 ms later via FriendAvatarLoadRunnable, and
 * fill name, sex icon, ages and remark; the distance field is always hidden.
 */
package com.valsavia.model.ballfriends.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.model.ballfriends.bean.FriendBean;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取添加好友
 */
public class FriendsExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;

    // 数据源
    private List<HashMap<String, List<FriendBean>>> groups = new ArrayList<HashMap<String, List<FriendBean>>>();

    public FriendsExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取好友
     */
    public FriendBean getFriend(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException for a bad position, and NoSuchElementException through
        // getFriends when the group map is empty.
        return getFriends(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getFriend(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_friends, parent, false);
            holder.headImg = (RoundedCornersImage) convertView
                    .findViewById(R.id.imgv_head_ballfriends_chat);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_name_ballfriends);
            holder.iconSex = (ImageView) convertView
                    .findViewById(R.id.imgv_sex_ballfriends);
            holder.ageText = (TextView) convertView
                    .findViewById(R.id.tv_age_ballfriends);
            holder.ballAgeText = (TextView) convertView
                    .findViewById(R.id.tv_ballage_ballfriends);
            holder.remarkText = (TextView) convertView
                    .findViewById(R.id.tv_remark_ballfriends);
            holder.distanceText = (TextView) convertView
                    .findViewById(R.id.tv_distance_ballfriend);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        FriendBean friendBean = getFriends(groupPosition).get(childPosition);

        // The placeholder is set first, so a recycled row doesn't show the previous friend's
        // avatar while the delayed load waits.
        holder.headImg.setImageResource(R.drawable.iv_default);

        // Null and empty URLs both end up as the default here, because this class's valueOrDefault
        // treats empty as missing.
        String url = valueOrDefault(friendBean.sfriendimage, "");
        loadAvatarDelayed(holder.headImg, url);

        holder.nameText.setText(valueOrDefault(friendBean.sfriendname, ""));

        // 默认为女性
        if ("".equals(valueOrDefault(friendBean.ssex, ""))) {
            // A missing or empty ssex shows the women icon; any non-empty value shows the men
            // icon, whatever it contains.
            holder.iconSex.setImageResource(R.drawable.icon_women_coach);
        } else {
            holder.iconSex.setImageResource(R.drawable.icon_men_coach);
        }

        // A null, empty or "0" age hides the age view; for example, ifriendage "" becomes "0"
        // through valueOrDefault. A real age shows the view again, which recycled rows need.
        if ("0".equals(valueOrDefault(friendBean.ifriendage, "0"))) {
            holder.ageText.setVisibility(View.GONE);
        } else {
            holder.ageText.setText(String.format("",
                    friendBean.ifriendage));
            holder.ageText.setVisibility(View.VISIBLE);
        }
        holder.ballAgeText.setText(String.format("",
                valueOrDefault(friendBean.ifriendballage, "0")));

        holder.remarkText.setText(valueOrDefault(friendBean.sfriendremark, ""));

        // 好友列表不显示距离
        holder.distanceText.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the children of the first entry of the group map; other entries are ignored, and
        // an empty map throws NoSuchElementException.
        String key = groups.get(groupPosition).keySet().iterator().next();
        return groups.get(groupPosition).get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getFriends(groupPosition);
    }

    public List<FriendBean> getFriends(int groupPosition) {
        // Returns the stored list itself, not a copy, so changes to the returned list change the
        // group.
        return groups.get(groupPosition).values().iterator().next();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.group_item_layout, parent, false);
            groupViewHolder.groupName = (TextView) convertView
                    .findViewById(R.id.name_textView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // 设置一级组目录条目的名称
        String key = groups.get(groupPosition).keySet().iterator().next();
        // The group title is the map's first key, the same entry that getChildrenCount uses.
        groupViewHolder.groupName.setText(key);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps the passed list itself rather than a copy and redraws; later edits to that list show
     * only after another notifyDataSetChanged.
     */
    public void setGroups(List<HashMap<String, List<FriendBean>>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    class GroupViewHolder {
        TextView groupName;
    }

    class ChildViewHolder {
        RoundedCornersImage headImg;
        TextView nameText;
        ImageView iconSex;
        TextView ageText;
        TextView ballAgeText;
        TextView remarkText;
        TextView distanceText;
    }

    /**
     * Creates a Handler on the calling thread, which is the UI thread inside getChildView, and
     * runs FriendAvatarLoadRunnable after 300 ms.
     */
    public void loadAvatarDelayed(ImageView imageView, String url) {
        Handler handler = new Handler();
        handler.postDelayed(new FriendAvatarLoadRunnable(this, url, imageView), 300);
    }

    /**
     * Unlike the chat adapter's version, an empty string also counts as missing and yields the
     * default.
     */
    private String valueOrDefault(String value, String defaultValue) {
        return (value != null && !"".equals(value)) ? value : defaultValue;
    }
}
