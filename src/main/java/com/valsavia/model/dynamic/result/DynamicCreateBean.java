package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

/**
 * Reply of "dynamicpublish": the id of the new dynamic.
 */
public class DynamicCreateBean extends CmdBaseResult {
	private static final long serialVersionUID = 328401725680801111L;
	private String idynamicid;

	public String getIdynamicid() {
		return idynamicid;
	}
	public void setIdynamicid(String idynamicid) {
		this.idynamicid = idynamicid;
	}
}
