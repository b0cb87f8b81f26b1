/*
 * Adds a single public String field to the fields CmdBaseResult carries.
 */
package com.valsavia.model.venue.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 创建场馆的返回
 */
public class AddVenceResult extends CmdBaseResult {

	public String ivenuesregisterid;	// 新建场馆的id
}
