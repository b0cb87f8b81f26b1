/*
 * Lists venue search results, showing each item's venue name and address in a recycled two-line
 * row. The adapter owns its item list, and callers change it only through updateItems, which
 * either replaces or appends and then refreshes the view.
 */
package com.valsavia.model.venue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.event.result.EventsaddressItem;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆搜索结果适配器
 */
public class VenueSearchAdapter extends BaseAdapter {
	private Context context;
	private List<EventsaddressItem> items = new ArrayList<EventsaddressItem>();
	private int selectedPosition = -1;

	public VenueSearchAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_venue_search_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Fake bold is turned off on every bind, so a recycled row always draws the name in normal
		// weight.
		holder.nameView.setText(items.get(position).svenuesname);
		holder.nameView.getPaint().setFakeBoldText(false);
		holder.addressView.setText(items.get(position).saddress);

		return convertView;
	}

	/**
	 * With isUpdate false, the current results are cleared first, so the new list replaces them;
	 * with true, they are appended. The passed list's elements are added to the adapter's own
	 * list, so later changes to the passed list are not reflected.
	 */
	public void updateItems(List<EventsaddressItem> items, boolean isUpdate) {
		if (!isUpdate) {
			this.items.clear();
		}
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		public TextView nameView;
		public TextView addressView;
	}
}
