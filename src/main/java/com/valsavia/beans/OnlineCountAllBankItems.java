/*
 * Serializable holder for one bank's name taken from the bank list.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 支持的银行（banklist）
 */
public class OnlineCountAllBankItems implements Serializable {

	private static final long serialVersionUID = -2395004913184562093L;

	// 银行名称
	private String sbankname;

	public String getSbankname() {
		return sbankname;
	}

	public void setSbankname(String sbankname) {
		this.sbankname = sbankname;
	}
}
