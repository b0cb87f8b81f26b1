/*
 * Holds one user's id, name and image URL as serializable strings, set and read through paired
 * accessors that do no checks.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * Plain holder for one user entry; each field stays null until its setter runs.
 */
public class SignedItem implements Serializable {
	private static final long serialVersionUID = 7508525049792499087L;
	
	/**
	 * The field is spelled useriid, and getUseriid and setUseriid match it, so keep all three
	 * aligned when renaming.
	 */
	private String useriid;
	private String username;
	private String usersimageurl;
	
	public String getUseriid() {
		return useriid;
	}
	public void setUseriid(String useriid) {
		this.useriid = useriid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsersimageurl() {
		return usersimageurl;
	}
	public void setUsersimageurl(String usersimageurl) {
		this.usersimageurl = usersimageurl;
	}
	
}
