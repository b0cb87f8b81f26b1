/*
 * Result holder wrapping one page of TopicListBeanItems; the getter returns the stored list, which
 * is null until set.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * Reply of "topiclist": one page of topics.
 */
public class TopicListBean extends CmdBaseResult {
	private static final long serialVersionUID = 125237222549086841L;
	private List<TopicListBeanItems> items;

	public List<TopicListBeanItems> getItems() {
		return items;
	}
	public void setItems(List<TopicListBeanItems> items) {
		this.items = items;
	}
}
