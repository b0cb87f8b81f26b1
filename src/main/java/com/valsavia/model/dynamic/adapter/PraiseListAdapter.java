/*
 * Lists the users who praised an item, one row per bean showing avatar and name. Each row's
 * ViewHolder is stored in its tag and reused when the row is recycled. Avatars are loaded through
 * AllGoodListActivity.loadUrlPic after a default image is set.
 */
package com.valsavia.model.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.dynamic.AllGoodListActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

public class PraiseListAdapter extends BaseAdapter {

    private AllGoodListActivity activity;
    /**
     * The constructor replaces this empty list with its argument, which may be null. getCount
     * treats null as empty.
     */
    private List<DynamicDetailsPraiseItemsBean> items = new ArrayList<>();
    /**
     * Reassigned on every getView call, so it only refers to the holder of the most recently bound
     * row.
     */
    private ViewHolder holder;

    public PraiseListAdapter(List<DynamicDetailsPraiseItemsBean> items, AllGoodListActivity ctx) {
        this.items = items;
        this.activity = ctx;
    }

    @Override
    public int getCount() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean, unlike getCount, which has no null check here.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_allgood_list, parent, false);
            holder.avatar = (RoundedCornersImage) convertView
                    .findViewById(R.id.imgv_head_allgood);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name_allgood);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset to the default first so a recycled row does not keep showing the previous user's
        // avatar while the new one loads.
        holder.avatar.setImageResource(R.drawable.iv_default);
        activity.loadUrlPic(holder.avatar, items.get(position).getSpraisehead());
        holder.name.setText(items.get(position).getSpraiseusername());
        return convertView;
    }

    private class ViewHolder {
        RoundedCornersImage avatar;
        TextView name;
    }
}
