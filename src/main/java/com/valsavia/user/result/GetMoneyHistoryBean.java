/*
 * One page of withdrawal records; totalpage defaults to 0 when absent, and items may stay null.
 */
package com.valsavia.user.result;

import java.util.List;

import com.valsavia.context.CmdBaseResult;

/**
 * 提现记录返回结果（etakecashreqlist）
 */
public class GetMoneyHistoryBean extends CmdBaseResult {

	private static final long serialVersionUID = 1457083512936400287L;

	public int totalpage;
	public List<GetMoneyHistoryItemBean> items;
}
