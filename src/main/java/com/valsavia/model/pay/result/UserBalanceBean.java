/*
 * Carries a user's account figures (balance, points, cash, income, red pockets, cards) and a
 * member notice. Every value is a public String field, so callers must parse any amount before
 * doing arithmetic.
 */
package com.valsavia.model.pay.result;

import com.valsavia.context.CmdBaseResult;

public class UserBalanceBean extends CmdBaseResult {

	private static final long serialVersionUID = -3660276273848237224L;

	/** 账户余额 */
	public String balance;
	/** 账户积分 */
	public String point;
	/** 我的现金 */
	public String mcash;
	/** 我的可开具发票收入 */
	public String mincome;
	/** 我的红包 */
	public String mredpocket;
	/** 我的场卡 */
	public String mcard;
	/** 我的卡 */
	public String icardqty;
	/** 会员提示内容 */
	public String noticecontent;
	/** 为啥是首次优惠？ */
	public String firstcoupons;
	
}
