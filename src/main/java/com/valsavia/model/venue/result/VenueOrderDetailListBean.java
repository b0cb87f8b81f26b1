/*
 * Getter/setter row in an order's slot list. The no-argument constructor leaves every field null
 * for code that fills it through setters, and the six-argument one fills all fields at once.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

/**
 * 场地订单明细
 */
public class VenueOrderDetailListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ssitetype;	// 场地类型（普通/VIP）
	private String isiteqty;	// 场地数
	private String stimefrom;	// 开始时间
	private String stimeto;	// 结束时间
	/**
	 * ihours and mprice are stored as given. Nothing here checks ihours against the time range or
	 * multiplies the price by the hours.
	 */
	private String ihours;	// 小时数
	private String mprice;	// 价格

	public VenueOrderDetailListBean() {
	}

	/**
	 * Arguments go to fields in declaration order. Swapping two String arguments compiles without
	 * error, so check stimefrom and stimeto at each call.
	 */
	public VenueOrderDetailListBean(String ssitetype, String isiteqty, String stimefrom, String stimeto, String ihours, String mprice) {
		this.ssitetype = ssitetype;
		this.isiteqty = isiteqty;
		this.stimefrom = stimefrom;
		this.stimeto = stimeto;
		this.ihours = ihours;
		this.mprice = mprice;
	}

	public String getSsitetype() {
		return ssitetype;
	}

	public void setSsitetype(String ssitetype) {
		this.ssitetype = ssitetype;
	}

	public String getIsiteqty() {
		return isiteqty;
	}

	public void setIsiteqty(String isiteqty) {
		this.isiteqty = isiteqty;
	}

	public String getStimefrom() {
		return stimefrom;
	}

	public void setStimefrom(String stimefrom) {
		this.stimefrom = stimefrom;
	}

	public String getStimeto() {
		return stimeto;
	}

	public void setStimeto(String stimeto) {
		this.stimeto = stimeto;
	}

	public String getIhours() {
		return ihours;
	}

	public void setIhours(String ihours) {
		this.ihours = ihours;
	}

	public String getMprice() {
		return mprice;
	}

	public void setMprice(String mprice) {
		this.mprice = mprice;
	}
}
