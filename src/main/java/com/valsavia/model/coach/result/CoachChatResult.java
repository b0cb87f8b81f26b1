/*
 * Adds one field to the common command result: the image address the server stored for a sent
 * picture.
 */
package com.valsavia.model.coach.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 发送聊天消息返回结果（messageto）
 */
public class CoachChatResult extends CmdBaseResult {

	private static final long serialVersionUID = 3390278160175410694L;

	// 发送图片时，服务器保存的图片地址
	public String simageurl;
}
