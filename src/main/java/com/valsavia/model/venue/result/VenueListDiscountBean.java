/*
 * Getter/setter bean for one discount offer, the element type of
 * VenueOrderFirstBean.discountitems. All four fields are Strings, so mdismoney and mbankfullpay
 * must be parsed before any arithmetic, and the first-order test is a text-contains check on
 * sdiscounttype, not a numeric code. A field absent from the reply stays null.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

/**
 * 场馆优惠信息
 */
public class VenueListDiscountBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sdiscounttype;	// 优惠类型（含“首单”为首单优惠）
	private String sdiscountname;	// 优惠名称
	private String mdismoney;	// 优惠金额
	private String mbankfullpay;	// 满额条件

	public String getSdiscounttype() {
		return sdiscounttype;
	}

	public void setSdiscounttype(String sdiscounttype) {
		this.sdiscounttype = sdiscounttype;
	}

	public String getSdiscountname() {
		return sdiscountname;
	}

	public void setSdiscountname(String sdiscountname) {
		this.sdiscountname = sdiscountname;
	}

	public String getMdismoney() {
		return mdismoney;
	}

	public void setMdismoney(String mdismoney) {
		this.mdismoney = mdismoney;
	}

	public String getMbankfullpay() {
		return mbankfullpay;
	}

	public void setMbankfullpay(String mbankfullpay) {
		this.mbankfullpay = mbankfullpay;
	}
}
