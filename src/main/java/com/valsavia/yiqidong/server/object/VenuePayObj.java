/*
 * One chosen court slot with site id, date, time, price and sport type. It has no setters, so its
 * values come only from the constructor or from deserialization.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * 选中的场地时段（提交订单时转成 JSON）
 */
public class VenuePayObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String siteid;		// 场地id
	private String date;		// 日期
	private String time;		// 时段 HH:mm-HH:mm
	private String price;		// 价格
	private String sporttype;	// 运动类型（0 羽毛球）

	/**
	 * Arguments are stored as given and never checked; the order is site, date, time, price, sport
	 * type.
	 */
	public VenuePayObj(String siteid, String date, String time, String price, String sporttype) {
		this.siteid = siteid;
		this.date = date;
		this.time = time;
		this.price = price;
		this.sporttype = sporttype;
	}

	public String getSiteid() {
		return siteid;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getPrice() {
		return price;
	}

	public String getSporttype() {
		return sporttype;
	}
}
