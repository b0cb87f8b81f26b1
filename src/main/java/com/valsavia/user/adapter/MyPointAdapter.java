/*
 * List adapter for point history. Each row shows the source, time and point change. A change of
 * zero or more gets a leading plus and orange text; a negative one gets green text. A null or
 * empty point value is treated as 0 both for the sign check and for display. Rows are recycled
 * through a holder kept in each row's tag.
 */
package com.valsavia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.model.pager.BaseListAdapter;
import com.valsavia.user.result.MyPointItemBean;
import com.valsavia.yiqidong.R;

import java.util.List;

public class MyPointAdapter extends BaseListAdapter<MyPointItemBean> {

    private List<MyPointItemBean> items;
    /**
     * Reassigned on each bind, so it only refers to the row currently being filled.
     */
    private MyPointViewHolder holder;
    private Context context;


    public MyPointAdapter(List<MyPointItemBean> itemList, Context context1) {
        super(itemList, context1);
        items = itemList;
        context = context1;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new MyPointViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_point, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title_my_point);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_my_point);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_score_my_point);
            convertView.setTag(holder);
        } else {
            holder = (MyPointViewHolder) convertView.getTag();
        }

        holder.titleText.setText(items.get(position).getSource());
        holder.timeText.setText(items.get(position).getDtime());
        // Example: "12" shows "+12分" in orange, "-5" shows "-5分" in green, and an empty value
        // shows "+0分" in orange.
        if (parseInt(items.get(position).getIcent()) >= 0) {
            holder.scoreText.setText(String.format("+%s分", defaultIfEmpty(items.get(position).getIcent(), "0")));
            holder.scoreText.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.scoreText.setText(String.format("%s分", defaultIfEmpty(items.get(position).getIcent(), "0")));
            holder.scoreText.setTextColor(context.getResources().getColor(R.color.green_light_text));
        }

        return convertView;
    }

    private class MyPointViewHolder {
        TextView titleText;
        TextView timeText;
        TextView scoreText;
    }

    /**
     * Returns defaultValue for null or empty input, otherwise the value unchanged.
     */
    private String defaultIfEmpty(String value, String defaultValue) {
        return value == null || "".equals(value) ? defaultValue : value;
    }

    /**
     * Null or empty gives 0. Any other text must be a valid int or parseInt throws.
     */
    private int parseInt(String value) {
        return value == null || "".equals(value) ? 0 : Integer.parseInt(value);
    }

}
