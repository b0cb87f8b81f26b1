/*
 * Maps a tap in the search result list to a city through the activity's search adapter, using the
 * tapped position. It passes that city's regional id and the bean to selectCity, the same path the
 * grouped list's child listener takes.
 */
package com.valsavia.model.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valsavia.home.result.HomeSelectCityListBean;

/**
 * 搜索结果item click监听
 * 
 */
class CityListItemClickListener implements OnItemClickListener {

	final SelectCityListActivity activity;
	
	CityListItemClickListener(SelectCityListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HomeSelectCityListBean city = activity.searchAdapter.getCity(position);
		activity.selectCity(city.iRegionalID, city);
	}
	
}
