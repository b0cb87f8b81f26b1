/*
 * Serializable pair of a city's id and name, both public strings.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 省市列表中的一个城市
 */
public class ProvinceAndCityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String cityid;	// 城市id
	public String cityname;	// 城市名
}
