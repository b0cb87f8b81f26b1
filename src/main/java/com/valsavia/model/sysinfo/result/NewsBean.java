/*
 * Public-field holder for one message. Being Serializable, it can be put whole into an Intent
 * extra or Bundle. isread is a text flag, so compare it with equals.
 */
package com.valsavia.model.sysinfo.result;

import java.io.Serializable;

/**
 * 一条消息
 */
public class NewsBean implements Serializable {

	private static final long serialVersionUID = 3152479008645011239L;

	public String icusmessageid;
	public String stitle;
	public String scontent;
	public String sendtime;
	// "0"未读 "1"已读
	public String isread;
	public String sender;
	public String senderid;
	// 关联单据id
	public String ibillid;
	// 处理状态，如"已同意"
	public String shandlestatus;
}
