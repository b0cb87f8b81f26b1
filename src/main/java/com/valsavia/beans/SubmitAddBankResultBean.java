/*
 * Bank-card binding result: the base command result fields plus the new card's id.
 */
package com.valsavia.beans;

import com.valsavia.context.CmdBaseResult;

/**
 * 提交绑定银行卡结果
 *
 */
public class SubmitAddBankResultBean extends CmdBaseResult{

	private static final long serialVersionUID = -7140676823585926718L;

	//银行卡id
	public String ibankcardid;
}
