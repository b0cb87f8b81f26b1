/*
 * Serializable holder for one praiser, used in a detail reply's praise list, in a feed row's
 * praise list and in the praise-list page reply.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;

/**
 * One user who praised a dynamic or PK: id, avatar url and name.
 */
public class DynamicDetailsPraiseItemsBean implements Serializable {
	/**
	 * Fixed serialization version id; changing it breaks reading of earlier serialized instances.
	 */
	private static final long serialVersionUID = 192890413746853014L;
	private String ipraiseuserid;
	private String spraisehead;
	private String spraiseusername;

	public DynamicDetailsPraiseItemsBean() {
	}

	/**
	 * Arguments go id, avatar url, name, in field order; all three are Strings, so the compiler
	 * does not catch a swap.
	 */
	public DynamicDetailsPraiseItemsBean(String ipraiseuserid, String spraisehead, String spraiseusername) {
		this.ipraiseuserid = ipraiseuserid;
		this.spraisehead = spraisehead;
		this.spraiseusername = spraiseusername;
	}

	public String getIpraiseuserid() {
		return ipraiseuserid;
	}
	public void setIpraiseuserid(String ipraiseuserid) {
		this.ipraiseuserid = ipraiseuserid;
	}
	public String getSpraisehead() {
		return spraisehead;
	}
	public void setSpraisehead(String spraisehead) {
		this.spraisehead = spraisehead;
	}
	public String getSpraiseusername() {
		return spraiseusername;
	}
	public void setSpraiseusername(String spraiseusername) {
		this.spraiseusername = spraiseusername;
	}
}
