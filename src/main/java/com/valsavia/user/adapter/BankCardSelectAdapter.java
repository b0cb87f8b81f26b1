/*
 * List adapter for choosing one bank card. Each row shows the bank name, the last four account
 * digits and a check image marking the selected row. The selection lives in a static field, so
 * every instance shares it, and constructing any adapter resets it to the first row.
 * setSelectedPosition changes it and redraws the list.
 */
package com.valsavia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.model.pager.BaseListAdapter;
import com.valsavia.user.result.MyBankListItemBean;
import com.valsavia.yiqidong.R;

import java.util.List;

public class BankCardSelectAdapter extends BaseListAdapter<MyBankListItemBean> {

    private List<MyBankListItemBean> items;
    private Context context;
    // 初始值为0
    private static int selectedPosition = 0;

    public BankCardSelectAdapter(List<MyBankListItemBean> itemList, Context context) {
        super(itemList, context);
        this.items = itemList;
        this.context = context;
        BankCardSelectAdapter.selectedPosition = 0;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        // Inflates a row and caches its views in a holder only when there is no recycled view. A
        // recycled row reuses the holder from its tag.
        if (convertView == null) {
            holder = new BankCardViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ballwill_financial_cardselect, parent, false);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.imgv_check_bank_card);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_ballwill_financial_card);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_num_ballwill_financial_card);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }
        // Both branches set the image, so a recycled row never keeps the previous row's check
        // mark.
        if (position == selectedPosition) {
            holder.checkImage.setImageResource(R.drawable.img_step_done);
        } else {
            holder.checkImage.setImageResource(R.drawable.img_step_nosel);
        }
        holder.nameText.setText(items.get(position).sbankname);
        holder.numText.setText(maskAccountNumber(items.get(position).saccountno));
        return convertView;
    }

    private class BankCardViewHolder {
        ImageView checkImage;
        TextView nameText;
        TextView numText;
    }

    /**
     * Example: "6222021234" becomes "尾号1234". A null value, or one shorter than four characters,
     * gives an empty string.
     */
    private String maskAccountNumber(String number) {
        StringBuffer maskedNumber = new StringBuffer();
        if (number != null && number.length() >= 4) {
            maskedNumber.append("尾号");
            maskedNumber.append(number.substring(number.length() - 4));
        }
        return maskedNumber.toString();
    }

    public void setSelectedPosition(int position) {
        // Positions greater than the item count are ignored. Accepted values are stored and every
        // row is redrawn.
        if (position <= items.size()) {
            BankCardSelectAdapter.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return BankCardSelectAdapter.selectedPosition;
    }

}
