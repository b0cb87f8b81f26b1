/*
 * Flat adapter for search results. Each position shows one city's name in an item_select_city_list
 * row, and recycled rows are reused through a tag holder.
 */
package com.valsavia.model.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.home.result.HomeSelectCityListBean;
import com.valsavia.yiqidong.R;

import java.util.List;

/**
 * 搜索结果adapter
 * 
 */
public class CityListAdapter extends BaseAdapter{
	
	private List<HomeSelectCityListBean> cities;
	private Context context;
	private ViewHolder holder;
	
	public CityListAdapter(List<HomeSelectCityListBean> cities, Context context){
		this.cities = cities;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return (cities != null && !cities.isEmpty()) ? cities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getCity(position);
	}
	
	/**
	 * Typed accessor used by the search click listener; position must lie in 0..size-1.
	 */
	public HomeSelectCityListBean getCity(int position) {
		return (HomeSelectCityListBean) cities.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its TextView is looked up once. Recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city_list, null);
			holder.cityName = (TextView)convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cityName.setText(cities.get(position).sRegionalName);
		return convertView;
	}
	
	private class ViewHolder {
		TextView cityName;
	}
}
