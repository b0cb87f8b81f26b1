/*
 * Response with one page of venue items and the total page count. The count arrives as text and
 * must be parsed before comparing pages.
 */
package com.valsavia.yiqidong.server.object;

import java.util.List;

/**
 * 返回：场馆列表
 */
public class ResVenuelist extends ResBase {

	private static final long serialVersionUID = 1L;

	private String totalpage;	// 总页数
	private List<VenueItem> items;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<VenueItem> getItems() {
		return items;
	}

	public void setItems(List<VenueItem> items) {
		this.items = items;
	}
}
