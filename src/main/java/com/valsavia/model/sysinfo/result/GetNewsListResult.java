/*
 * One page of messages; totalpage, an int, defaults to 0 when absent, and items may stay null.
 */
package com.valsavia.model.sysinfo.result;

import java.util.List;

import com.valsavia.context.CmdBaseResult;

/**
 * 消息列表返回结果（messagelist）
 */
public class GetNewsListResult extends CmdBaseResult {

	private static final long serialVersionUID = -5513982744470129806L;

	public int totalpage;
	public List<NewsBean> items;
}
