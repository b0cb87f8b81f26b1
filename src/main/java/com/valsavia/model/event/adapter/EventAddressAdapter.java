/*
 * Feeds a list of address search results into a list view, with one row per EventsaddressItem that
 * shows only its saddress text. Rows are recycled through a ViewHolder kept in the view's tag.
 * Each bind hides the row's first text view, then rewrites and pads the second.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.common.AppGlobals;
import com.valsavia.model.event.activity.EventsaddressSearch;
import com.valsavia.model.event.result.EventsaddressItem;
import com.valsavia.yiqidong.R;

import java.util.List;

public class EventAddressAdapter extends BaseAdapter {

    private List<EventsaddressItem> items;
    private Context context;

    @Override
    public Object getItem(int position) {
        return getAddressItem(position);
    }

    public EventAddressAdapter(List<EventsaddressItem> items, EventsaddressSearch activity) {
        this.context = activity;
        this.items = items;

    }

    @Override
    public int getCount() {
        // The list is used as given and must not be null, because getCount calls size() on it
        // directly.
        return items.size();
    }

    public EventsaddressItem getAddressItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // in the view's tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_venue_search_item, null);
            holder.hiddenView = (TextView) convertView.findViewById(R.id.tv);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.hiddenView.setVisibility(View.GONE);
        holder.addressView.setText(items.get(position).saddress);

        // Applies padding of 8 dp, converted to pixels, on all four sides.
        int dp5 = AppGlobals.dipToPx(8);
        holder.addressView.setPadding(dp5, dp5, dp5, dp5);

        return convertView;
    }

    class ViewHolder {
        public TextView hiddenView;
        public TextView addressView;
    }
}
