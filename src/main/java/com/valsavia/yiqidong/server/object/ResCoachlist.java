/*
 * Paged coach search response: a CoachItem list, the total page count and the city name the
 * results belong to.
 */
package com.valsavia.yiqidong.server.object;

import java.util.List;

/**
 *教练查找列表页
 */
public class ResCoachlist extends ResBase{

	private static final long serialVersionUID = -4567815473273312963L;

	private String scityname;	// 城市名（用于检查城市是否相同）
	/**
	 * Page count held as text. A caller comparing it with its current page number must parse it
	 * first.
	 */
	private String totalpage;	// 总页数（用于判断加载完毕）
	/**
	 * Null until setItems; stored as the given reference.
	 */
	private List<CoachItem> items;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<CoachItem> getItems() {
		return items;
	}
	
	public void setItems(List<CoachItem> items) {
		this.items = items;
	}

	public String getScityname() {
		return scityname;
	}

	public void setScityname(String scityname) {
		this.scityname = scityname;
	}
}
