/*
 * Command result that adds a list of points records to the fields it inherits from CmdBaseResult.
 */
package com.valsavia.user.result;

import java.util.List;

import com.valsavia.context.CmdBaseResult;

/**
 * 积分记录返回结果
 */
public class MyPointResult extends CmdBaseResult {

	private static final long serialVersionUID = -6283902173624490155L;

	/**
	 * Returned exactly as set, and null until setItems is called.
	 */
	private List<MyPointItemBean> items;

	public List<MyPointItemBean> getItems() {
		return items;
	}

	public void setItems(List<MyPointItemBean> items) {
		this.items = items;
	}
}
