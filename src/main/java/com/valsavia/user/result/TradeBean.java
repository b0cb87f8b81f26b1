/*
 * Serializable record of one balance trade, with its type, date and amount held as public string
 * fields.
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 一条余额交易记录
 */
public class TradeBean implements Serializable {

	private static final long serialVersionUID = -5373346052412930627L;

	public String tradetype;
	public String tradedate;
	public String trademoney;
}
