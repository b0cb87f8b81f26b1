/*
 * List adapter for account events. Each row shows the trade type, remark, date and amount. The
 * amount is cut to whole yuan and coloured by sign: green when the raw string starts with "-",
 * orange otherwise. Rows are recycled through a view holder kept in each row's tag.
 */
package com.valsavia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.model.pager.BaseListAdapter;
import com.valsavia.user.result.EventAccountItemBean;
import com.valsavia.yiqidong.R;

import java.util.List;

public class EventAccountAdapter extends BaseListAdapter<EventAccountItemBean> {

    /**
     * Only the row being bound uses this field; it is reassigned on every call.
     */
    private EventAccountViewHolder holder;
    private List<EventAccountItemBean> items;
    private Context context;

    public EventAccountAdapter(List<EventAccountItemBean> itemList, Context context1) {
        super(itemList, context1);
        this.context = context1;
        items = itemList;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new EventAccountViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ballwill_financial_get_history, parent, false);

            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title_ballwill_finc_get_history);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_ballwill_finc_get_history);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_ballwill_finc_get_history);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money_ballwill_finc_get_history);
            convertView.setTag(holder);
        } else {
            holder = (EventAccountViewHolder) convertView.getTag();
        }

        holder.titleText.setText(items.get(position).tradetype);
        holder.nameText.setText(items.get(position).remark);
        holder.timeText.setText(items.get(position).tradedate);
        // Example: "-12.8" parses to -12.8 and casts to -12, shown as "-12元". A null or empty
        // amount shows "0元".
        holder.moneyText.setText(String.format("%d元", (int) parseAmount(items.get(position).trademoney)));
        // The colour is taken from the raw string, not the parsed value, so "-0.5" shows "0元" in
        // green.
        if (items.get(position).trademoney != null && items.get(position).trademoney.startsWith("-")) {
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.green_light_text));
        } else {
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.orange));
        }
        return convertView;
    }

    /**
     * Null or empty counts as zero; any other text must parse as a double.
     */
    private double parseAmount(String s) {
        return s == null || "".equals(s) ? 0 : Double.parseDouble(s);
    }

    private class EventAccountViewHolder {
        private TextView titleText;
        private TextView nameText;
        private TextView timeText;
        private TextView moneyText;
    }

}
