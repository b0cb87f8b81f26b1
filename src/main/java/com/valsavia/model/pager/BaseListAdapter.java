/*
 * Serves rows from a list kept by reference, not copied. getView forwards to getItemView, which
 * subclasses override; the default returns convertView unchanged.
 */
package com.valsavia.model.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据列表，getView 交给子类的 getItemView。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected Context context;
	/** 选中的行 */
	protected int selectedIndex = -1;

	public BaseListAdapter(List<T> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the index and calls notifyDataSetChanged so the rows redraw; the start value -1 means
	 * no row.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	public View getItemView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
