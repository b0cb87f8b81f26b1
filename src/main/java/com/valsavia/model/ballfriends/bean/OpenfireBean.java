/*
 * Carries one push message's JSON body as five String fields. The getters and setters store and
 * return values unchanged, with no checks or defaults, so a field stays null until it is set. The
 * fixed serialVersionUID keeps the stream identity stable when the class is recompiled.
 */
package com.valsavia.model.ballfriends.bean;

import java.io.Serializable;

/**
 * 推送消息内容（消息正文中的JSON）
 */
public class OpenfireBean implements Serializable {

	private static final long serialVersionUID = -4127806452195843706L;

	// 发送者Id
	private String bi;
	// 接收者Id
	private String id;
	// 消息类型："聊天消息"或通知类型
	private String ty;
	// 消息内容（图片消息为图片地址）
	private String co;
	// "图片"表示图片消息
	private String ti;

	public String getBi() {
		return bi;
	}

	public void setBi(String bi) {
		this.bi = bi;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTy() {
		return ty;
	}

	public void setTy(String ty) {
		this.ty = ty;
	}

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
	}

	public String getTi() {
		return ti;
	}

	public void setTi(String ti) {
		this.ti = ti;
	}
}
