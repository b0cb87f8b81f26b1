/*
 * Public-field price row; the 999 marker in price1 is text, so compare it with equals.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

/**
 * 场馆价格行
 */
public class VenuePriceItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String timeperiod;	// 时间段
	public String price1;	// 价格1（999 表示无价格）
	public String price2;	// 价格2
}
