/*
 * Adds three public String fields on top of User; activestatus is compared as text against "1".
 */
package com.valsavia.user.result;

import com.valsavia.beans.User;

/**
 * 登录 / 绑定手机返回结果（elogin, customermobilebind）
 */
public class LoginResult extends User {

	private static final long serialVersionUID = 2206451618471893322L;

	// 登录手机号
	public String smobile;
	// 自动登录用的密码
	public String spassword;
	// 手机是否已激活 "1"
	public String activestatus;
}
