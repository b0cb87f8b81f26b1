package com.valsavia.model.dynamic.result;

import java.util.List;

/**
 * The recently used topics, kept as JSON in the preferences under "usedTopic".
 */
public class TopicRecentlyUsedBean {
	public List<TopicListBeanItems> topicList;
}
