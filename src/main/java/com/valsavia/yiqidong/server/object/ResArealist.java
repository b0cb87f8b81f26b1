/*
 * Response carrying a list of AreaItem entries on top of the ResBase status fields.
 */
package com.valsavia.yiqidong.server.object;

import java.util.List;

/**
 * 返回：商圈列表
 */
public class ResArealist extends ResBase {

	private static final long serialVersionUID = 8739663604388210948L;
	
	/**
	 * Null until setItems stores the list reference it is given.
	 */
	private List<AreaItem> items;

	public List<AreaItem> getItems() {
		return items;
	}

	public void setItems(List<AreaItem> items) {
		this.items = items;
	}
}
