/*
 * Response holding the user's balance as a string, on top of the ResBase fields.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 返回：用户信息（余额）
 */
public class ResUsrinfo extends ResBase {

	private static final long serialVersionUID = 1L;

	private String balance;	// 余额

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
