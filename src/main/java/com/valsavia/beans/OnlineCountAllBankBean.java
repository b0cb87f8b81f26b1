/*
 * Result object whose only own field is the list of supported banks; items stays null until it is
 * set.
 */
package com.valsavia.beans;

import java.util.List;

import com.valsavia.context.CmdBaseResult;

/**
 * 支持的银行列表返回结果（banklist）
 */
public class OnlineCountAllBankBean extends CmdBaseResult {

	private static final long serialVersionUID = 6632875318036690446L;

	private List<OnlineCountAllBankItems> items;

	public List<OnlineCountAllBankItems> getItems() {
		return items;
	}

	public void setItems(List<OnlineCountAllBankItems> items) {
		this.items = items;
	}
}
