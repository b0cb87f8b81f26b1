/*
 * Public-field withdrawal record; status holds its digit as a String, so match it with equals
 * against "0" to "3".
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 一条提现记录
 */
public class GetMoneyHistoryItemBean implements Serializable {

	private static final long serialVersionUID = 4409925651839230174L;

	public String drequestdate;
	public String saccountno;
	public String sbankname;
	public String mrequestmoney;
	// 0审核中 1已审核 2已打款 3已拒绝
	public String status;
}
