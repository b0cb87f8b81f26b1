/*
 * Response carrying a venue's pictures as a list of VenuePic on top of the ResBase fields.
 */
package com.valsavia.yiqidong.server.object;

import java.util.List;

/**
 * 返回：场馆图片
 */
public class ResVenuespics extends ResBase {

	private static final long serialVersionUID = 1L;

	private List<VenuePic> items;

	public List<VenuePic> getItems() {
		return items;
	}

	public void setItems(List<VenuePic> items) {
		this.items = items;
	}
}
