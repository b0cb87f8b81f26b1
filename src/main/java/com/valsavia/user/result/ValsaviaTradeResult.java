/*
 * Command result whose public items list holds the balance trade records, each one a TradeBean.
 */
package com.valsavia.user.result;

import java.util.List;

import com.valsavia.context.CmdBaseResult;

/**
 * 余额交易记录返回结果（customeraccounty）
 */
public class ValsaviaTradeResult extends CmdBaseResult {

	private static final long serialVersionUID = 8541392290366317104L;

	public List<TradeBean> items;
}
