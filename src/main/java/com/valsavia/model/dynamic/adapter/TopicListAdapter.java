/*
 * Lists topics as numbered rows, each showing the topic name behind a 1-based index. Each row's
 * ViewHolder is kept in its tag and reused when the row is recycled. getItem and getTopic return
 * the same bean from the list.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.yiqidong.R;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    private Context context;
    private List<TopicListBeanItems> topics;
    private ViewHolder holder;

    public TopicListAdapter(List<TopicListBeanItems> itmes, Context context) {
        this.topics = itmes;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView is not called for it.
        return topics == null || topics.isEmpty() ? 0 : topics.size();
    }

    @Override
    public TopicListBeanItems getItem(int position) {
        return getTopic(position);
    }

    public TopicListBeanItems getTopic(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list, and NullPointerException
        // if the list is null.
        return topics.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_topic_list, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_topic_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StringBuffer sb = new StringBuffer();
        // Numbering starts at 1: position 0 with topic "run" shows "1.run".
        sb.append(position + 1).append(".").append(topics.get(position).getStopic());
        holder.nameView.setText(sb.toString());
        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
    }
}
