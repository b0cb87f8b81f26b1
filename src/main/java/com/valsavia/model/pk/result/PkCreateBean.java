package com.valsavia.model.pk.result;

import com.valsavia.context.CmdBaseResult;

/**
 * Reply of "pkpublish": the id of the new PK.
 */
public class PkCreateBean extends CmdBaseResult {
	private static final long serialVersionUID = 208616977066160489L;
	private String ipkid;

	public String getIpkid() {
		return ipkid;
	}
	public void setIpkid(String ipkid) {
		this.ipkid = ipkid;
	}
}
