/*
 * Binds joined-user entries to rows that show each user's name and sex, on top of BaseListAdapter,
 * which receives the same list and context.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.model.pager.BaseListAdapter;
import com.valsavia.model.event.result.EventJoinedBean;
import com.valsavia.yiqidong.R;

import java.util.List;

public class EventJoinedAdapter extends BaseListAdapter<EventJoinedBean> {

    private List<EventJoinedBean> items;
    private Context context;
    /**
     * This field is shared across calls, but it is reassigned at the start of every getItemView
     * before it is read, so it only ever refers to the row being bound.
     */
    private ViewHolder holder;

    public EventJoinedAdapter(List<EventJoinedBean> lists, Context context) {
        super(lists, context);
        this.items = lists;
        this.context = context;
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The row is inflated against the parent without attaching to it, so the item layout keeps
        // its XML layout parameters.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_event_joined, parent, false);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_event_join);
            holder.sexView = (TextView) convertView.findViewById(R.id.tv_sex_event_join);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads from the constructor's list, which is the same list handed to the superclass.
        holder.nameView.setText(items.get(position).username);
        holder.sexView.setText(items.get(position).sex);
        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        TextView sexView;
    }
}
