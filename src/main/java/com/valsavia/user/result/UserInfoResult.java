/*
 * Command result whose avatar, user name, signature and authentication flag are public fields,
 * read and written directly.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 个人中心头部信息返回结果（usrinfo）
 */
public class UserInfoResult extends CmdBaseResult {

	private static final long serialVersionUID = 6000940213806458270L;

	public String head;
	public String usrname;
	// 签名
	public String sremark;
	// 是否已认证 "1"
	public String isauthentication;
}
