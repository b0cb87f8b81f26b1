/*
 * Response holding the newest Android release from the server: version code, name, description
 * text and download address, as strings on top of the ResBase fields.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 返回：最新安卓版本
 */
public class ResAndroidVersion extends ResBase {

	private static final long serialVersionUID = 1L;

	/**
	 * The code is text, so compare it as a number: parse "2" and "10" first, because string order
	 * puts "10" before "2".
	 */
	private String versioncode;
	private String versionname;
	private String versionDes;
	private String androidurl;

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getVersionDes() {
		return versionDes;
	}

	public void setVersionDes(String versionDes) {
		this.versionDes = versionDes;
	}

	public String getAndroidurl() {
		return androidurl;
	}

	public void setAndroidurl(String androidurl) {
		this.androidurl = androidurl;
	}
}
