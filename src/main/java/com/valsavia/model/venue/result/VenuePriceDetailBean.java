/*
 * Getter/setter bean for one price period. Pricing a slot means parsing both times and the rate.
 * For example, 18:00 to 20:00 at "60" is 2 hours times 60, or 120.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

/**
 * 场馆价格时段
 */
public class VenuePriceDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String stimefrom;	// 开始时间（HH:mm）
	private String stimeto;	// 结束时间（HH:mm）
	private String mprice;	// 每小时价格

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

	public String getMprice() {
		return mprice;
	}

	public void setMprice(String mprice) {
		this.mprice = mprice;
	}
}
