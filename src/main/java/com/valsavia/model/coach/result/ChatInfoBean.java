/*
 * Holds one locally stored chat record as eight String fields: sender and receiver ids and names,
 * time, content, a read flag and an image flag. Even the flags are strings, so callers compare
 * text values rather than booleans. Accessors copy nothing and check nothing.
 */
package com.valsavia.model.coach.result;

import java.io.Serializable;

/**
 * 本地保存的一条聊天记录
 */
public class ChatInfoBean implements Serializable {

	/**
	 * Because the serialVersionUID is fixed, a recompile does not make records serialized earlier
	 * fail to load on a computed-id mismatch.
	 */
	private static final long serialVersionUID = 6218305517640392211L;

	// 发信息Id
	private String fromid;
	// 发信息姓名
	private String fromname;
	// 接收者Id
	private String toid;
	// 接收者姓名
	private String toname;
	// 时间
	private String ctime;
	// 消息内容（图片消息为图片地址）
	private String content;
	// 是否读过
	private String isread;
	// 是不是图片 "1"是
	private String isImage;

	public String getFromid() {
		return fromid;
	}

	public void setFromid(String fromid) {
		this.fromid = fromid;
	}

	public String getFromname() {
		return fromname;
	}

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	public String getToid() {
		return toid;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

	public String getToname() {
		return toname;
	}

	public void setToname(String toname) {
		this.toname = toname;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getIsImage() {
		return isImage;
	}

	public void setIsImage(String isImage) {
		this.isImage = isImage;
	}
}
