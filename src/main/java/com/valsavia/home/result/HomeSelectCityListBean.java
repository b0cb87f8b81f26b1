/*
 * Plain data holder for one city; every field, the ID included, is a public String.
 */
package com.valsavia.home.result;

import java.io.Serializable;

/**
 * 城市选择列表中的一个城市
 */
public class HomeSelectCityListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sRegionalName;	// 城市名
	public String iRegionalID;		// 城市id
	public String sRegionalPy;		// 拼音首字母（分组用）
	public String sRegionalType;	// 类型（“热门城市”等）
	public String sCityCode;		// 定位得到的城市编码

	public HomeSelectCityListBean() {
	}

	/**
	 * Fills only name, ID and city code; pinyin and type stay null.
	 */
	public HomeSelectCityListBean(String sRegionalName, String iRegionalID, String sCityCode) {
		this.sRegionalName = sRegionalName;
		this.iRegionalID = iRegionalID;
		this.sCityCode = sCityCode;
	}
}
