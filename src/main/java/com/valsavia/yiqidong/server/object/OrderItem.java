/*
 * Serializable order record: order number, total price, verification code, customer phone and
 * name, order time, sport type, payment status and a list of ValueHolder description entries. All
 * accessors store or return values as given.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆管理员查询到的订单
 */
public class OrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderno;		// 订单号
	/**
	 * The amount is text and must be parsed before summing, e.g. "12.50" plus "7.50" gives 20.0
	 * only after parsing.
	 */
	private String totalprice;	// 总价
	private String scode;		// 验证码
	private String usermobile;	// 用户手机
	private String username;	// 用户名
	private String ordertime;	// 下单时间
	private String sporttype;	// 运动类型
	/**
	 * Status is the string "0" or "1", so compare it with equals("1"), not as a number.
	 */
	private String status;		// 0 未支付，1 已支付
	/**
	 * May be null when the reply has no entries.
	 */
	private List<ValueHolder> describeitems;	// 订单描述

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getScode() {
		return scode;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}

	public String getUsermobile() {
		return usermobile;
	}

	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getSporttype() {
		return sporttype;
	}

	public void setSporttype(String sporttype) {
		this.sporttype = sporttype;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ValueHolder> getDescribeitems() {
		// Returns the stored list itself, so changes made through it change this order.
		return describeitems;
	}

	public void setDescribeitems(List<ValueHolder> describeitems) {
		this.describeitems = describeitems;
	}
}
