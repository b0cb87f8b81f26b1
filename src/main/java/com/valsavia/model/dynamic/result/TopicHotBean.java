/*
 * Carries one server result made of four parts: a total page count held as a string, hot topic
 * items, banner items and dynamic items. It extends CmdBaseResult and exposes plain getters and
 * setters, so it can be filled field by field from parsed data.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.home.result.BannerResult;

import java.util.List;

public class TopicHotBean extends CmdBaseResult {
	private static final long serialVersionUID = 8526832525369650832L;
	private String totalpage;
	private List<TopicListBeanItems> hottopics;
	private List<BannerResult> banneritems;
	private List<DynamicPkListBean> dynitems;
	
	public String getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
	public List<TopicListBeanItems> getHottopics() {
		return hottopics;
	}
	public void setHottopics(List<TopicListBeanItems> hottopics) {
		this.hottopics = hottopics;
	}
	public List<BannerResult> getBanneritems() {
		return banneritems;
	}
	public void setBanneritems(List<BannerResult> banneritems) {
		this.banneritems = banneritems;
	}
	public List<DynamicPkListBean> getDynitems() {
		return dynitems;
	}
	public void setDynitems(List<DynamicPkListBean> dynitems) {
		this.dynitems = dynitems;
	}
	
	
}
