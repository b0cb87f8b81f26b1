/*
 * Shows filtered events as rows with number, date, time range, address, distance, like count, up
 * to three comment tags, a status badge and a rounded logo. The constructor keeps the caller's
 * list and activity as given. getView reuses rows through a ViewHolder and resets every optional
 * part of a row before filling it, because a recycled row still carries the previous event's
 * state.
 */
package com.valsavia.model.event.adapter;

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
import com.valsavia.model.event.activity.EventFilterList;
import com.valsavia.model.event.result.EventListBean;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BaseAdapter {

    /**
     * This initial empty list is replaced by the constructor's argument, which may be null.
     */
    private List<EventListBean> items = new ArrayList<>();

    private EventFilterList activity;

    @Override
    public Object getItem(int position) {
        return getEvent(position);
    }

    public EventListAdapter(List<EventListBean> items, EventFilterList ctx) {
        this.items = items;
        activity = ctx;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so a null list shows as empty instead of failing
        // here.
        if (items == null || items.isEmpty())
            return 0;
        return items.size();
    }

    public EventListBean getEvent(int position) {
        // There is no bounds check, so a position outside the list throws
        // IndexOutOfBoundsException.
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_eventfilter_list, parent, false);
            holder.location = (TextView) convertView.findViewById(R.id.tv_location);
            holder.title = (TextView) convertView.findViewById(R.id.tv1);
            holder.date = (TextView) convertView.findViewById(R.id.tv_data);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.goodCount = (TextView) convertView.findViewById(R.id.tv_igoodqty);
            holder.goodTags[0] = (TextView) convertView.findViewById(R.id.tv_good1);
            holder.goodTags[1] = (TextView) convertView.findViewById(R.id.tv_good2);
            holder.goodTags[2] = (TextView) convertView.findViewById(R.id.tv_good3);
            holder.logo = (ImageView) convertView.findViewById(R.id.imgv_icon_venue_main);
            holder.statusIcon= (ImageView) convertView.findViewById(R.id.iv4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        EventListBean eventListBean = items.get(position);
        // Having joined takes priority over sstatus "2". For example, ismyjoin "1" with sstatus
        // "2" shows the joined badge, and ismyjoin "0" with sstatus "2" shows the other badge. Any
        // other case hides the badge, so a recycled row does not keep a stale one.
        if ("1".equals(eventListBean.ismyjoin)) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.event_state_joined);
        }else if("2".equals(eventListBean.sstatus)){
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.event_baoman);
        }else {
            holder.statusIcon.setVisibility(View.GONE);
        }
        holder.location.setText("活动编号"+eventListBean.seventsno);
        holder.date.setText(eventListBean.deventsdate);
        holder.time.setText(eventListBean.stimefrom+"-"+eventListBean.stimeto);
        holder.title.setText(eventListBean.saddress);
        holder.distance.setText(eventListBean.distance);
        holder.goodCount.setText(eventListBean.igoodqty);

        // All three tags are hidden first, so a recycled row never shows tags from an earlier
        // event.
        for (int i = 0; i < holder.goodTags.length; i++) {
            holder.goodTags[i].setVisibility(View.GONE);
        }
        // Only the first three comments fill tags. For example, five comments show tags 0 to 2 and
        // ignore the rest, while one comment shows only tag 0.
        if (eventListBean.commentaryitems != null && eventListBean.commentaryitems.size() != 0) {
            for (int i = 0; i < eventListBean.commentaryitems.size(); i++) {
                if (i < 3) {
                    holder.goodTags[i].setVisibility(View.VISIBLE);
                    holder.goodTags[i].setText(eventListBean.commentaryitems.get(i).scommentary);
                }
            }
        }

        // Options are rebuilt on each bind. The default image stands in while loading, for an
        // empty URI and on failure; results are cached in memory and on disk; corners are rounded
        // with a 5 dp radius converted to pixels.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DisplayUtils.dpToPx(activity, 5.0F)))
                .build();

        ImageLoaderUtil.displayImage(eventListBean.slogofile, holder.logo, options);
        return convertView;
    }

    private class ViewHolder {
        public TextView location;
        public TextView date;
        public TextView time;
        public TextView title;
        public TextView distance;
        public TextView goodCount;
        /**
         * Fixed at three slots, matching the three tag views and the limit used when binding
         * comments.
         */
        public TextView[] goodTags = new TextView[3];
        public ImageView logo;
        public ImageView statusIcon;
    }

}
