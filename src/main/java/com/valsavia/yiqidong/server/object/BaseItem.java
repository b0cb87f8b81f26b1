/*
 * Serializable base for list items. It holds only the iid string identifying the item, and
 * subclasses add their own fields.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * 列表项基类（场馆、教练、活动），以 iid 标识，可存为足迹
 */
public class BaseItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String iid;

	public String getIid() {
		return iid;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}
}
