/*
 * Carries three String flags with getters and setters, named for new coaches, new venues and new
 * activities, on top of the ResBase fields.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 返回：事件提醒
 */
public class ResEventreminder extends ResBase {
	private static final long serialVersionUID = 4144309866834098272L;
	
	/**
	 * Flag values are not checked here; each caller decides what text counts as set, and null is
	 * possible if a flag was never assigned.
	 */
	private String isnewcoarch;
	private String isnewvenues;
	private String isnewactivity;
	
	public String getIsnewcoarch() {
		return isnewcoarch;
	}

	public void setIsnewcoarch(String isnewcoarch) {
		this.isnewcoarch = isnewcoarch;
	}

	public String getIsnewvenues() {
		return isnewvenues;
	}

	public void setIsnewvenues(String isnewvenues) {
		this.isnewvenues = isnewvenues;
	}

	public String getIsnewactivity() {
		return isnewactivity;
	}

	public void setIsnewactivity(String isnewactivity) {
		this.isnewactivity = isnewactivity;
	}
}
