/*
 * Result holder for one feed page, extending CmdBaseResult. It holds a list of DynamicPkListBean
 * rows next to flat header fields about the publisher. The header fields are all Strings, the
 * numeric-looking ones included, and are returned as stored. The items getter hands back the
 * stored list itself, so a caller that changes it changes this result.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * Reply of "dynamicandpk": one page of feed items plus the header of the publisher asked for.
 */
public class DynamicPkBean extends CmdBaseResult {
	private static final long serialVersionUID = 468226604658683953L;
	/**
	 * Rows of both kinds share one list and are told apart per row by itype.
	 */
	private List<DynamicPkListBean> items;
	private String usrname;
	private String usrcode;
	private String head;
	private String sex;
	private String slikeof;
	private String iballage;
	private String sremark;
	/**
	 * ipopularity, ifightcapacity and iballage arrive as text and need parsing before any numeric
	 * use.
	 */
	private String ipopularity;
	private String ifightcapacity;
	private String ismyfriend;

	public List<DynamicPkListBean> getItems() {
		return items;
	}
	public void setItems(List<DynamicPkListBean> items) {
		this.items = items;
	}
	public String getUsrname() {
		return usrname;
	}
	public void setUsrname(String usrname) {
		this.usrname = usrname;
	}
	public String getUsrcode() {
		return usrcode;
	}
	public void setUsrcode(String usrcode) {
		this.usrcode = usrcode;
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
	public String getSlikeof() {
		return slikeof;
	}
	public void setSlikeof(String slikeof) {
		this.slikeof = slikeof;
	}
	public String getIballage() {
		return iballage;
	}
	public void setIballage(String iballage) {
		this.iballage = iballage;
	}
	public String getSremark() {
		return sremark;
	}
	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
	public String getIpopularity() {
		return ipopularity;
	}
	public void setIpopularity(String ipopularity) {
		this.ipopularity = ipopularity;
	}
	public String getIfightcapacity() {
		return ifightcapacity;
	}
	public void setIfightcapacity(String ifightcapacity) {
		this.ifightcapacity = ifightcapacity;
	}
	public String getIsmyfriend() {
		return ismyfriend;
	}
	public void setIsmyfriend(String ismyfriend) {
		this.ismyfriend = ismyfriend;
	}
}
