/*
 * Result holder wrapping one page of DynamicDetailsPraiseItemsBean rows; the getter returns the
 * stored list, which is null until set.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * Reply of "dynamicpraiselist" and "pkpraiselist": one page of praisers.
 */
public class PraiselistBean extends CmdBaseResult {
	private static final long serialVersionUID = 663595612731181732L;
	private List<DynamicDetailsPraiseItemsBean> items;

	public List<DynamicDetailsPraiseItemsBean> getItems() {
		return items;
	}
	public void setItems(List<DynamicDetailsPraiseItemsBean> items) {
		this.items = items;
	}
}
