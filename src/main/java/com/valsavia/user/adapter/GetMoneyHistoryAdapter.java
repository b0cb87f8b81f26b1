/*
 * List adapter for withdrawal history. Each row shows the request date, account number, amount in
 * whole yuan and a status label. Rows are recycled through a view holder kept in each row's tag.
 * Because the status text is cleared before the code checks, a recycled row never keeps an earlier
 * row's label.
 */
package com.valsavia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.model.pager.BaseListAdapter;
import com.valsavia.user.result.GetMoneyHistoryItemBean;
import com.valsavia.yiqidong.R;

import java.util.List;

public class GetMoneyHistoryAdapter extends BaseListAdapter<GetMoneyHistoryItemBean> {

    /**
     * Reassigned on every bind, so it only ever refers to the row currently being filled.
     */
    private GetMoneyHistoryViewHolder holder;
    private List<GetMoneyHistoryItemBean> items;
    private Context context;

    public GetMoneyHistoryAdapter(List<GetMoneyHistoryItemBean> itemList, Context context1) {
        super(itemList, context1);
        this.context = context1;
        items = itemList;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated against the parent without being attached, so it takes the list's
        // layout params.
        if (convertView == null) {
            holder = new GetMoneyHistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ballwill_financial_history, parent, false);
            holder.cardNumText = (TextView) convertView.findViewById(R.id.tv_cardNum_ballwill_financial_history);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_ballwill_financial_history);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money_ballwill_financial_history);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status_history_onlinecount);
            convertView.setTag(holder);
        } else {
            holder = (GetMoneyHistoryViewHolder) convertView.getTag();
        }

        holder.timeText.setText(items.get(position).drequestdate);
        holder.cardNumText.setText(items.get(position).saccountno);
        // The cast truncates toward zero: "100.9" is shown as "￥ 100".
        holder.moneyText.setText(String.format("￥ %d", (int) Double.parseDouble(items.get(position).mrequestmoney)));
        // Status codes 0 to 3 map to pending, reviewed but unpaid, paid, and returned. A null or
        // any other status leaves the status text empty.
        holder.statusText.setText("");
        if (items.get(position).status != null) {
            if (items.get(position).status.equals("0")) {
                holder.statusText.setText("待处理");
            } else if (items.get(position).status.equals("1")) {
                holder.statusText.setText("已审核未支付");
            } else if (items.get(position).status.equals("2")) {
                holder.statusText.setText("已支付");
            } else if (items.get(position).status.equals("3")) {
                holder.statusText.setText("打回");
            }
        }
        return convertView;
    }

    private class GetMoneyHistoryViewHolder {
        private TextView cardNumText;
        private TextView timeText;
        private TextView moneyText;
        private TextView statusText;
    }

}
