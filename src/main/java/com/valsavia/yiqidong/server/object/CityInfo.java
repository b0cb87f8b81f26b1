/*
 * Serializable city record with code, name, type and sort letters, all plain strings whose setters
 * store values unchecked.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * 城市信息
 */
public class CityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityCode;	// 城市id
	private String cityName;	// 城市名
	/**
	 * Kept as a string, so callers compare it with "1", "2" or "0" rather than with ints.
	 */
	private String cityType;	// 1 定位城市，2 热门城市，0 其他城市
	private String sortLetters;	// 拼音首字母

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityType() {
		return cityType;
	}

	public void setCityType(String cityType) {
		this.cityType = cityType;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
