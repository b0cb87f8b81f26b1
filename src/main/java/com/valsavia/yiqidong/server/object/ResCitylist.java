/*
 * Response carrying a list of CityInfo entries plus the inherited status fields.
 */
package com.valsavia.yiqidong.server.object;

import java.util.List;

/**
 * 返回：城市列表
 */
public class ResCitylist extends ResBase {

	private static final long serialVersionUID = -6520268212667386023L;
	
	/**
	 * Stays null until setItems stores a list reference.
	 */
	private List<CityInfo> items;

	public List<CityInfo> getItems() {
		return items;
	}

	public void setItems(List<CityInfo> items) {
		this.items = items;
	}
	
}
