/*
 * Command result type that adds no fields of its own to CmdBaseResult.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 获取短信验证码返回结果（只有errinfo）
 */
public class VailCodeResult extends CmdBaseResult {

	private static final long serialVersionUID = -3052671890046925160L;
}
