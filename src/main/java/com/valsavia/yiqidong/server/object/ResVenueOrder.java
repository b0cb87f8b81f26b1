/*
 * Response listing VenueSeatItem slots for a date. It also carries two price fields, a
 * first-booking flag, the half-hour mode flag and a list of VenueListDiscountBean discounts.
 */
package com.valsavia.yiqidong.server.object;

import com.valsavia.model.venue.result.VenueListDiscountBean;

import java.util.List;

/**
 * 返回：根据日期查看场馆的座次信息
 */
public class ResVenueOrder extends ResBase {

	private static final long serialVersionUID = 7069196841336190957L;
	
	/**
	 * Capitalised field name mapped by getPrice2 and setPrice2. The setter needs no this. prefix
	 * because its parameter price2 differs in case.
	 */
	private String Price2;
	/**
	 * Flag held as a String; compare it as text.
	 */
	private String isfirstbook;	// 是否是场馆的第一次预订
	/**
	 * Compare with "1" as text. Null counts among the other values, which the note says mean off.
	 */
	private String ishalfhourenalbe;	// 是否开启半小时预订模式(1开启，其他关闭)
	private String price1;	// 半小时价格
	
	// 折扣信息
	private List<VenueListDiscountBean> discountitems;
	/**
	 * Null until setItems; stored as the given reference.
	 */
	private List<VenueSeatItem> items;
	
	public List<VenueListDiscountBean> getDiscountitems() {
		return discountitems;
	}

	public void setDiscountitems(List<VenueListDiscountBean> discountitems) {
		this.discountitems = discountitems;
	}

	public String getIsfirstbook() {
		return isfirstbook;
	}

	public void setIsfirstbook(String isfirstbook) {
		this.isfirstbook = isfirstbook;
	}

	public String getIshalfhourenalbe() {
		return ishalfhourenalbe;
	}

	public void setIshalfhourenalbe(String ishalfhourenalbe) {
		this.ishalfhourenalbe = ishalfhourenalbe;
	}

	public String getPrice1() {
		return price1;
	}

	public void setPrice1(String price1) {
		this.price1 = price1;
	}

	public String getPrice2() {
		return Price2;
	}

	public void setPrice2(String price2) {
		Price2 = price2;
	}

	public List<VenueSeatItem> getItems() {
		return items;
	}

	public void setItems(List<VenueSeatItem> items) {
		this.items = items;
	}

}
