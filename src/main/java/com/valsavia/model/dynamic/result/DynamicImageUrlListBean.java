/*
 * Serializable holder for one image entry, shared by feed rows and detail replies;
 * ShareClickListener takes simageurl of the first entry.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;

/**
 * One image of a dynamic or PK: full url, thumbnail url and pixel size.
 */
public class DynamicImageUrlListBean implements Serializable {
	private static final long serialVersionUID = 978776179432831678L;
	private String simageurl;
	private String simageshortcut;
	/**
	 * Width and height are ints, so one never set reads 0, and a size ratio computed from them
	 * must allow for that.
	 */
	private int iwidth;
	private int iheight;

	public String getSimageurl() {
		return simageurl;
	}
	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}
	public String getSimageshortcut() {
		return simageshortcut;
	}
	public void setSimageshortcut(String simageshortcut) {
		this.simageshortcut = simageshortcut;
	}
	public int getIwidth() {
		return iwidth;
	}
	public void setIwidth(int iwidth) {
		this.iwidth = iwidth;
	}
	public int getIheight() {
		return iheight;
	}
	public void setIheight(int iheight) {
		this.iheight = iheight;
	}
}
