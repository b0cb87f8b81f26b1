/*
 * Public-field holder for one event fee-deduction notice, filled from the server reply. Every
 * value, counts and amounts included, is kept as a String, so readers parse them themselves and
 * must allow for null.
 */
package com.valsavia.model.sysinfo.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 活动扣费通知（clubeventsmembernotify）
 */
public class EventPayedInfoBean extends CmdBaseResult {

	private static final long serialVersionUID = -7710829035171442917L;

	public String sclubeventsname;
	public String deventsdate;
	public String stimefrom;
	public String stimeto;
	// 结算时间
	public String dhandlertime;
	// 总费用
	public String sfeeformula;
	public String mpaybyclubbalance;
	public String mpayonline;
	public String mclubchange;
	public String mclubbalance;
	// 报名、实到、缺勤人数
	public String ishouldmanqty;
	/**
	 * Each head count comes as a pair: the plain field and the field ending in "woman".
	 */
	public String ishouldwomanqty;
	public String ifactmanqty;
	public String ifactwomanqty;
	public String ilostmanqty;
	public String ilostwomanqty;
	// 0固定费用制 1AA制 2会费制
	public String ifeetype;
	public String mpersonfee;
	public String mpersonfeew;
	// 缺勤补扣、空降加收
	public String mabsentfee;
	public String mlandfee;
}
