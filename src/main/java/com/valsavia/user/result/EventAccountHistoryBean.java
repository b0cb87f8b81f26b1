/*
 * Balance and rows come as public fields; the balance is text, and items may be null when absent.
 */
package com.valsavia.user.result;

import java.util.List;

import com.valsavia.context.CmdBaseResult;

/**
 * 活动收入返回结果（eincomelist）
 */
public class EventAccountHistoryBean extends CmdBaseResult {

	private static final long serialVersionUID = -1191739806702151538L;

	// 可提现金额
	public String incomebalance;
	public List<EventAccountItemBean> items;
}
