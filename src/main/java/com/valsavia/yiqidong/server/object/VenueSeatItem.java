/*
 * Holds one site's time-slot data as plain strings: id, name, begin and end time, a value, a
 * request-price flag and a price. Sorting a list of these orders it by site name.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * 获取场次有关数据 场地 时间段
 *
 */
public class VenueSeatItem implements Serializable, Comparable<VenueSeatItem>{

	/**
	 * Fixes the serialized form's version; changing it makes previously serialized instances fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -44259329389225933L;
	
	/**
	 * Plain string order, so "10" sorts before "2". Equal names compare as 0, which makes a sorted
	 * set keep one item per name. A null sitename throws NullPointerException.
	 */
	@Override
	public int compareTo(VenueSeatItem another) {
		return this.getSitename().compareTo(another.getSitename());
	}

	@Override
	public String toString() {
		return "VenueSeatItem [siteid=" + siteid + ", sitename=" + sitename
				+ ", begintime=" + begintime + ", endtime=" + endtime
				+ ", sitevalue=" + sitevalue + ", isreqpreice=" + isreqpreice
				+ ", price=" + price + "]";
	}

	// 场地id
	private String siteid;

	// 场地名称
	private String sitename;

	// 开始时间：
	private String begintime;

	// 结束时间：
	private String endtime;

	// 场地数值
	private String sitevalue;

	// 需要请求价格
	private String isreqpreice;

	// 场地价格
	private String price;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getSitename() {
		return sitename;
	}

	public void setSitename(String sitename) {
		this.sitename = sitename;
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

}
