/*
 * Holds one message for the chat screen as four strings: sender id, content, image flag and time.
 * For the fixed-width pattern yyyy-MM-dd HH:mm:ss, plain string order matches time order, for
 * example "2x-01-02 09:00:00" sorts before "2x-01-10 08:00:00".
 */
package com.valsavia.model.coach.result;

import java.io.Serializable;

/**
 * 聊天界面中的一条消息
 */
public class CoachChatContainerBean implements Serializable {

	private static final long serialVersionUID = -2360983716415908364L;

	// 发信息Id
	private String id;
	// 消息内容（图片消息为图片地址）
	private String content;
	// 是不是图片 "1"是
	private String isImage;
	// 时间 yyyy-MM-dd HH:mm:ss
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsImage() {
		return isImage;
	}

	public void setIsImage(String isImage) {
		this.isImage = isImage;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
