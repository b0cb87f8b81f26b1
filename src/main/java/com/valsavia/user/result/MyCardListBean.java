/*
 * Coupon list reply; getItems returns the stored list itself, which is null when the reply omits
 * it.
 */
package com.valsavia.user.result;

import java.util.List;

import com.valsavia.context.CmdBaseResult;

/**
 * 我的优惠券列表返回结果
 */
public class MyCardListBean extends CmdBaseResult {

	private static final long serialVersionUID = 7327470936254702115L;

	private List<MyCardListItemBean> items;

	public List<MyCardListItemBean> getItems() {
		return items;
	}

	public void setItems(List<MyCardListItemBean> items) {
		this.items = items;
	}
}
