/*
 * Response with one page of orders and the total page count. The count is text, so it must be
 * parsed before paging.
 */
package com.valsavia.yiqidong.server.object;

import java.util.List;

/**
 * 返回：场馆管理员查询的订单列表
 */
public class ResUsrorderlist extends ResBase {

	private static final long serialVersionUID = 1L;

	private String totalpage;	// 总页数
	private List<OrderItem> items;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<OrderItem> getItems() {
		return items;
	}

	public void setItems(List<OrderItem> items) {
		this.items = items;
	}
}
