/*
 * Wrapper whose single table field holds the city list, one HomeSelectCityListBean per city,
 * exposed through a plain getter and setter.
 */
package com.valsavia.home.result;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表（assets/cities.json）
 */
public class HomeSelectCityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<HomeSelectCityListBean> table;	// 城市

	public List<HomeSelectCityListBean> getTable() {
		return table;
	}

	public void setTable(List<HomeSelectCityListBean> table) {
		this.table = table;
	}
}
