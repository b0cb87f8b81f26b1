/*
 * Command result type that adds no fields of its own to CmdBaseResult.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 提现申请返回结果（只有errinfo）
 */
public class SubmitGetMoneyBean extends CmdBaseResult {

	private static final long serialVersionUID = 5829373145026312876L;
}
