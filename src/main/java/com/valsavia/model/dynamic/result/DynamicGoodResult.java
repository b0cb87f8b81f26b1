package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

/**
 * Reply of the praise toggles "dynamicpraise" and "pkpraise": flag "1" means now praised and
 * "0" means the praise was taken back.
 */
public class DynamicGoodResult extends CmdBaseResult {
	private static final long serialVersionUID = 776170499691018804L;
	private String flag;

	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
