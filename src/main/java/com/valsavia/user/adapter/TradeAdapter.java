/*
 * List adapter for account trades. Each row shows the trade date, trade type and amount strings
 * exactly as received, with no parsing or formatting. Rows are recycled through a view holder
 * stored in each row's tag, which saves repeated view lookups.
 */
package com.valsavia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.model.pager.BaseListAdapter;
import com.valsavia.user.result.TradeBean;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

public class TradeAdapter extends BaseListAdapter<TradeBean> {

    /**
     * Reassigned on every bind, so it only refers to the row being filled.
     */
    private TradeViewHolder holder;
    private List<TradeBean> items = new ArrayList<TradeBean>();
    private Context context;

    public TradeAdapter(List<TradeBean> itemList, Context context1) {
        super(itemList, context1);
        // The constructor replaces the list created at the field with the caller's list, so the
        // rows read whatever that list holds.
        items = itemList;
        context = context1;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new TradeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_account_valsavia, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title_my_account_valsavia);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_my_account_valsavia);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money_my_account_valsavia);
            holder.describeText = (TextView) convertView.findViewById(R.id.tv_describe_my_account_valsavia);
            convertView.setTag(holder);
        } else {
            holder = (TradeViewHolder) convertView.getTag();
        }
        holder.timeText.setText(items.get(position).tradedate);
        holder.titleText.setText(items.get(position).tradetype);
        // The amount string is shown exactly as given, so its sign and decimals come straight from
        // the server.
        holder.moneyText.setText(items.get(position).trademoney);
        return convertView;
    }

    private class TradeViewHolder {
        TextView timeText;
        TextView titleText;
        TextView moneyText;
        TextView describeText;

    }
}
