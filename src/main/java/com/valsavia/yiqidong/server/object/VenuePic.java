/*
 * Serializable holder for a single image URL string, read and written through one getter and one
 * setter.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

public class VenuePic implements Serializable {

	private static final long serialVersionUID = -5208416484105956946L;
	
	private String simageurl;

	public String getSimageurl() {
		return simageurl;
	}

	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}
}
