/*
 * Slot request sent when an order is submitted. The fields are set only by the constructor and
 * there are no setters, so a changed slot needs a new instance.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

/**
 * 提交订单的场地信息（类型 0 普通，1 VIP）
 */
public class VenueOrderInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ssitetype;	// 场地类型 0 普通，1 VIP
	private String stimefrom;	// 开始时间
	private String stimeto;	// 结束时间
	private String isiteqty;	// 场地数

	/**
	 * Parameter order differs from VenueOrderDetailListBean: here isiteqty comes last, after the
	 * times.
	 */
	public VenueOrderInfoBean(String ssitetype, String stimefrom, String stimeto, String isiteqty) {
		this.ssitetype = ssitetype;
		this.stimefrom = stimefrom;
		this.stimeto = stimeto;
		this.isiteqty = isiteqty;
	}

	public String getSsitetype() {
		return ssitetype;
	}

	public String getStimefrom() {
		return stimefrom;
	}

	public String getStimeto() {
		return stimeto;
	}

	public String getIsiteqty() {
		return isiteqty;
	}
}
