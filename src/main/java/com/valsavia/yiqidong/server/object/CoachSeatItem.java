/*
 * Holds one bookable coach time slot as strings: date, start and end time, state, price and a
 * peak-price flag. Each field has a plain getter and setter. compareTo returns a constant, so a
 * list of slots can be passed to a sort without being reordered.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * 教练座次
 */
public class CoachSeatItem implements Serializable, Comparable<CoachSeatItem> {
	private static final long serialVersionUID = 1297377356777579301L;

	private String price;
	private String myAddDate;// 本人曾经添加过的日期
	private String date;	// 日期
	private String begintime;	// 开始时间
	private String endtime;	// 结束时间
	private String sitevalue;	// 状态
	/**
	 * Kept as the text "1" or "0" rather than a boolean, so callers must compare strings.
	 */
	private String isreqpreice;	// 是否为高峰期价格调整( 1 或 0  )
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getMyAddDate() {
		return myAddDate;
	}
	public void setMyAddDate(String myAddDate) {
		this.myAddDate = myAddDate;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getSitevalue() {
		return sitevalue;
	}
	public void setSitevalue(String sitevalue) {
		this.sitevalue = sitevalue;
	}
	public String getIsreqpreice() {
		return isreqpreice;
	}
	public void setIsreqpreice(String isreqpreice) {
		this.isreqpreice = isreqpreice;
	}
	/**
	 * Returning 0 for every pair makes all slots equal. A stable sort such as Collections.sort
	 * therefore leaves them in the order they were received.
	 */
	@Override
	public int compareTo(CoachSeatItem another) {
		return 0;// 不做排序
	}
}
