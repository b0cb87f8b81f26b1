/*
 * Bank card list reply holding one public list, which stays null when the reply omits it.
 */
package com.valsavia.user.result;

import java.util.List;

import com.valsavia.context.CmdBaseResult;

/**
 * 我的银行卡列表返回结果（ebankcardlist）
 */
public class MyBankListBean extends CmdBaseResult {

	private static final long serialVersionUID = -8023446151947381935L;

	public List<MyBankListItemBean> items;
}
