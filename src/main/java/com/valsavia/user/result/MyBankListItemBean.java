/*
 * Public-field bank card record. The no-argument constructor leaves every field null. The
 * eight-argument one copies its arguments into the fields in declaration order.
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 一张银行卡
 */
public class MyBankListItemBean implements Serializable {

	private static final long serialVersionUID = -6940185624039587451L;

	public String ibankcardid;
	public String sbankname;
	public String saccountno;
	public String saccountname;
	public String ssmsmobile;
	public String sprovince;
	public String scity;
	public String sbankbranch;

	public MyBankListItemBean() {
	}

	/**
	 * All eight parameters are Strings, so a swapped pair such as saccountno and saccountname
	 * compiles unnoticed.
	 */
	public MyBankListItemBean(String ibankcardid, String sbankname, String saccountno, String saccountname,
			String ssmsmobile, String sprovince, String scity, String sbankbranch) {
		this.ibankcardid = ibankcardid;
		this.sbankname = sbankname;
		this.saccountno = saccountno;
		this.saccountname = saccountname;
		this.ssmsmobile = ssmsmobile;
		this.sprovince = sprovince;
		this.scity = scity;
		this.sbankbranch = sbankbranch;
	}
}
