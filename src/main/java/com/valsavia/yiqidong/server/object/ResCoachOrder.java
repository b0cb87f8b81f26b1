/*
 * Response listing CoachSeatItem slots for a date. It also says whether half-hour booking is on
 * and gives the half-hour price.
 */
package com.valsavia.yiqidong.server.object;

import java.util.List;

/**
 * 返回：根据日期查看教练的座次信息
 */
public class ResCoachOrder extends ResBase {

	private static final long serialVersionUID = -3490148782529528608L;
	
	private List<CoachSeatItem> items;
	/**
	 * Compare with "1" as text. Null falls under the "other" case in the note, so it means off.
	 */
	private String ishalfhourenalbe;	// 是否开启半小时预订模式(1开启，其他关闭)
	/**
	 * Price held as a String; parse it before doing any arithmetic.
	 */
	private String price1;	// 半小时价格
	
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

	public List<CoachSeatItem> getItems() {
		return items;
	}

	public void setItems(List<CoachSeatItem> items) {
		this.items = items;
	}
	
}
