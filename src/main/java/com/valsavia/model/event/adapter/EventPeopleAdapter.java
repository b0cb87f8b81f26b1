/*
 * Lists an event's participants with name, remark, evaluated state, praise count, up to three
 * evaluation tags and a rounded head image. The caller's list and activity are kept as given. Rows
 * are recycled through a ViewHolder, and every optional part of a row is reset before it is
 * filled, so nothing from a previous participant leaks through.
 */
package com.valsavia.model.event.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.event.activity.EventPeopleList;
import com.valsavia.model.event.result.EventJoinListBean;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

public class EventPeopleAdapter extends BaseAdapter {

    private List<EventJoinListBean> items = new ArrayList<>();

    private EventPeopleList activity;

    @Override
    public Object getItem(int position) {
        return getJoiner(position);
    }

    public EventPeopleAdapter(List<EventJoinListBean> items, EventPeopleList ctx) {
        this.items = items;
        activity = ctx;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows instead of failing.
        if (items == null || items.isEmpty())
            return 0;
        return items.size();
    }

    public EventJoinListBean getJoiner(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_eventpeople_list, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv1);
            holder.remarkView = (TextView) convertView.findViewById(R.id.tv_data);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.praiseView = (TextView) convertView.findViewById(R.id.tv_baoming);
            holder.tags[0] = (TextView) convertView.findViewById(R.id.tv_good1);
            holder.tags[1] = (TextView) convertView.findViewById(R.id.tv_good2);
            holder.tags[2] = (TextView) convertView.findViewById(R.id.tv_good3);
            holder.headView = (ImageView) convertView.findViewById(R.id.imgv_icon_venue_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        EventJoinListBean eventListBean = items.get(position);
        holder.nameView.setText(eventListBean.sjoinername);
        holder.remarkView.setText(eventListBean.sremark);
        // Only isevaluation "1" counts as evaluated and is shown in green; null or any other value
        // shows the not-evaluated text in red. Both branches set the color, so a recycled row
        // never keeps the previous row's color.
        if("1".equals(eventListBean.isevaluation)){
            holder.stateView.setText("已评价");
            holder.stateView.setTextColor(Color.GREEN);
        }else{
            holder.stateView.setText("未评价");
            holder.stateView.setTextColor(Color.RED);
        }
        // A missing praise count is written back into the bean as "0". The bean itself changes, so
        // later reads of it see "0" rather than null or empty.
        if(eventListBean.ipraiseqty==null || "".equals(eventListBean.ipraiseqty)){
            eventListBean.ipraiseqty="0";
        }
        holder.praiseView.setText(eventListBean.ipraiseqty);

        // Tags are hidden up front, so a recycled row shows none of the previous participant's
        // tags.
        for (int i = 0; i < holder.tags.length; i++) {
            holder.tags[i].setVisibility(View.GONE);
        }
        // Up to three evaluations fill tags in order. For example, two evaluations show tags 0 and
        // 1, and an empty or null list leaves all three hidden.
        if (eventListBean.evaluationitems != null) {
            for (int i = 0; i < eventListBean.evaluationitems.size(); i++) {
                if (i < 3) {
                    holder.tags[i].setVisibility(View.VISIBLE);
                    holder.tags[i].setText(eventListBean.evaluationitems.get(i).sevaluation);
                }
            }
        }

        // Uses the same image options as the event list: the default image for loading, empty URI
        // and failure, memory and disk caching, and 5 dp rounded corners.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DisplayUtils.dpToPx(activity, 5.0F)))
                .build();

        ImageLoaderUtil.displayImage(eventListBean.shead, holder.headView, options);
        return convertView;
    }

    private class ViewHolder {
        public TextView nameView;
        public TextView remarkView;
        public TextView stateView;
        public TextView praiseView;
        public ImageView headView;
        public TextView[] tags = new TextView[3];
    }

}
