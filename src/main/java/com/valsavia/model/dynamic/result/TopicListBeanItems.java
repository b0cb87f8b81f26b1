package com.valsavia.model.dynamic.result;

import java.io.Serializable;

/**
 * One topic: its text as it appears inside a post (stopic) and its id.
 */
public class TopicListBeanItems implements Serializable {
	private static final long serialVersionUID = 761569544180487678L;
	private String stopic;
	private String itopicid;

	public TopicListBeanItems() {
	}

	public TopicListBeanItems(String stopic, String itopicid) {
		this.stopic = stopic;
		this.itopicid = itopicid;
	}

	public String getStopic() {
		return stopic;
	}
	public void setStopic(String stopic) {
		this.stopic = stopic;
	}
	public String getItopicid() {
		return itopicid;
	}
	public void setItopicid(String itopicid) {
		this.itopicid = itopicid;
	}
}
