/*
 * Public-field income row; the sign is part of the text, so parsing "-20.00" gives -20.
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 一条活动收入记录
 */
public class EventAccountItemBean implements Serializable {

	private static final long serialVersionUID = 2917356211304475930L;

	public String tradetype;
	public String remark;
	public String tradedate;
	// 金额（带符号）
	public String trademoney;
}
