/*
 * Serializable holder for one feed row, reached through DynamicPkBean.items. The feed adapters'
 * share listener takes id, itype and the first entry of simageurllist and forwards them to share
 * unchanged. The nested lists reuse the image, topic and praiser beans of the detail reply, so the
 * same element types serve both replies.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;
import java.util.List;

/**
 * One feed item: a dynamic (itype "0") or a PK (any other itype). icent1 and icent2 are the
 * captions of a PK's left and right side. Counts and flags are strings.
 */
public class DynamicPkListBean implements Serializable {
	private static final long serialVersionUID = 267840020485216904L;
	/**
	 * Row id, passed to share next to itype.
	 */
	private String id;
	private String itype;
	private String name;
	private String head;
	private String sex;
	private String ismanager;
	private String scontent;
	private String saddress;
	private String dtime;
	/**
	 * ipraiseqty and ibackqty are counts held as text; parse them before arithmetic, since "3" + 1
	 * in Java yields "31".
	 */
	private String ipraiseqty;
	private String ibackqty;
	private String ismypraise;
	private String icent1;
	private String icent2;
	/**
	 * May be null or empty. ShareClickListener checks both before reading index 0 and otherwise
	 * shares with a null image url.
	 */
	private List<DynamicImageUrlListBean> simageurllist;
	private List<TopicListBeanItems> topicitems;
	/**
	 * Same praiser type as the detail reply and the praise-list page.
	 */
	private List<DynamicDetailsPraiseItemsBean> praiseitems;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getItype() {
		return itype;
	}
	public void setItype(String itype) {
		this.itype = itype;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getIsmanager() {
		return ismanager;
	}
	public void setIsmanager(String ismanager) {
		this.ismanager = ismanager;
	}
	public String getScontent() {
		return scontent;
	}
	public void setScontent(String scontent) {
		this.scontent = scontent;
	}
	public String getSaddress() {
		return saddress;
	}
	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}
	public String getDtime() {
		return dtime;
	}
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
	public String getIpraiseqty() {
		return ipraiseqty;
	}
	public void setIpraiseqty(String ipraiseqty) {
		this.ipraiseqty = ipraiseqty;
	}
	public String getIbackqty() {
		return ibackqty;
	}
	public void setIbackqty(String ibackqty) {
		this.ibackqty = ibackqty;
	}
	public String getIsmypraise() {
		return ismypraise;
	}
	public void setIsmypraise(String ismypraise) {
		this.ismypraise = ismypraise;
	}
	public String getIcent1() {
		return icent1;
	}
	public void setIcent1(String icent1) {
		this.icent1 = icent1;
	}
	public String getIcent2() {
		return icent2;
	}
	public void setIcent2(String icent2) {
		this.icent2 = icent2;
	}
	public List<DynamicImageUrlListBean> getSimageurllist() {
		return simageurllist;
	}
	public void setSimageurllist(List<DynamicImageUrlListBean> simageurllist) {
		this.simageurllist = simageurllist;
	}
	public List<TopicListBeanItems> getTopicitems() {
		return topicitems;
	}
	public void setTopicitems(List<TopicListBeanItems> topicitems) {
		this.topicitems = topicitems;
	}
	public List<DynamicDetailsPraiseItemsBean> getPraiseitems() {
		return praiseitems;
	}
	public void setPraiseitems(List<DynamicDetailsPraiseItemsBean> praiseitems) {
		this.praiseitems = praiseitems;
	}
}
