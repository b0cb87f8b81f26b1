/*
 * Result holder for a detail reply, extending CmdBaseResult. It carries the post's scalar fields
 * plus four nested lists of other beans from this package. Every scalar, counts and flags
 * included, is a String, so callers parse or compare text rather than numbers. Replies come as
 * DynamicDetailsBackitemsBean rows, and praisers as DynamicDetailsPraiseItemsBean, the same type a
 * feed item uses. The getters and setters store and return references without copying.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * Reply of "dynamicdetail" and "pkdetail": the post, its praisers, topics, images and one page of
 * replies. totalpageback is the number of reply pages; the PK form adds icent1, icent2 and
 * svenuesname.
 */
public class DynamicDetailsBean extends CmdBaseResult {
	/**
	 * Fixed serialization version id; changing it breaks reading of instances serialized earlier.
	 */
	private static final long serialVersionUID = 947208536059262188L;
	private String ipubisherid;
	private String sname;
	private String shead;
	private String ismanager;
	private String ismyfriend;
	private String ispraise;
	private String dtime;
	private String scontent;
	private String saddress;
	/**
	 * Praise count as text, for example "12"; parse it before any arithmetic.
	 */
	private String ipraiseqty;
	/**
	 * Page count as text. Parse it before comparing with a page number, since string order puts
	 * "10" before "9".
	 */
	private String totalpageback;
	private String svenuesname;
	private String icent1;
	private String icent2;
	/**
	 * Each list getter returns the stored list itself, so a list never set comes back null and
	 * must be checked, as ShareClickListener does for a feed row's image list.
	 */
	private List<DynamicImageUrlListBean> simageurllist;
	private List<TopicListBeanItems> topicitems;
	private List<DynamicDetailsPraiseItemsBean> praiseitems;
	private List<DynamicDetailsBackitemsBean> backitems;

	public String getIpubisherid() {
		return ipubisherid;
	}
	public void setIpubisherid(String ipubisherid) {
		this.ipubisherid = ipubisherid;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getShead() {
		return shead;
	}
	public void setShead(String shead) {
		this.shead = shead;
	}
	public String getIsmanager() {
		return ismanager;
	}
	public void setIsmanager(String ismanager) {
		this.ismanager = ismanager;
	}
	public String getIsmyfriend() {
		return ismyfriend;
	}
	public void setIsmyfriend(String ismyfriend) {
		this.ismyfriend = ismyfriend;
	}
	public String getIspraise() {
		return ispraise;
	}
	public void setIspraise(String ispraise) {
		this.ispraise = ispraise;
	}
	public String getDtime() {
		return dtime;
	}
	public void setDtime(String dtime) {
		this.dtime = dtime;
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
	public String getIpraiseqty() {
		return ipraiseqty;
	}
	public void setIpraiseqty(String ipraiseqty) {
		this.ipraiseqty = ipraiseqty;
	}
	public String getTotalpageback() {
		return totalpageback;
	}
	public void setTotalpageback(String totalpageback) {
		this.totalpageback = totalpageback;
	}
	public String getSvenuesname() {
		return svenuesname;
	}
	public void setSvenuesname(String svenuesname) {
		this.svenuesname = svenuesname;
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
	public List<DynamicDetailsBackitemsBean> getBackitems() {
		return backitems;
	}
	public void setBackitems(List<DynamicDetailsBackitemsBean> backitems) {
		this.backitems = backitems;
	}
}
