/*
 * Response with one news article: title, date, body text and picture address, each a string on top
 * of ResBase.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 返回：资讯详情
 */
public class ResNewsDetail extends ResBase {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * The date stays in the server's text form; nothing here parses or formats it.
	 */
	private String date;
	private String describe;
	private String simageurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getSimageurl() {
		return simageurl;
	}

	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}
}
