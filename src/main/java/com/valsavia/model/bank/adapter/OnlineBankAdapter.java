/*
 * Feeds a list widget with bank entries, one row per item, showing each bank's name while its icon
 * view is hidden. A row is built once from the layout, and its looked-up views are kept in a
 * holder stored as the view's tag so that recycled rows skip the id lookups.
 */
package com.valsavia.model.bank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.beans.OnlineCountAllBankItems;
import com.valsavia.yiqidong.R;

import java.util.List;

public class OnlineBankAdapter extends BaseAdapter{
	@Override
	public Object getItem(int position) {
		return getBankItem(position);
	}

	private List<OnlineCountAllBankItems> items;
	private Context context;
	
	public OnlineBankAdapter(List<OnlineCountAllBankItems> items,Context context) {
		super();
		this.items = items;
		this.context = context;
	}
		


	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the widget requests no views at all.
		if(items!=null && !items.isEmpty()){
			return items.size();
		}
		return 0;
	}

	public OnlineCountAllBankItems getBankItem(int position){
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids simply follow the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries the holder set as its tag below; only a brand-new row is
		// inflated and searched by id.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_banklist_apply_onlinemoney, parent,false);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_banklist);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imgv_item_banklist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OnlineCountAllBankItems bank = items.get(position);
		holder.nameText.setText(bank.getSbankname());
		// The icon is hidden on every bind, recycled rows included, so only the name text is ever
		// visible.
		holder.iconView.setVisibility(View.GONE);
		return convertView;
	}
	
	private class ViewHolder {
		TextView nameText;
		ImageView iconView;
	}
}
