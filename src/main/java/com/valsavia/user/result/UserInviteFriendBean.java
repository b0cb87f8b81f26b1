/*
 * Command result holding an invite code and the URL of its QR code image, both plain strings
 * behind getters and setters.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 邀请好友：邀请码和二维码图片
 */
public class UserInviteFriendBean extends CmdBaseResult {

	private static final long serialVersionUID = 3408412305936177529L;

	// 二维码图片地址
	private String stdimageurl;
	// 邀请码
	private String sinvitecode;

	public String getStdimageurl() {
		return stdimageurl;
	}

	public void setStdimageurl(String stdimageurl) {
		this.stdimageurl = stdimageurl;
	}

	public String getSinvitecode() {
		return sinvitecode;
	}

	public void setSinvitecode(String sinvitecode) {
		this.sinvitecode = sinvitecode;
	}
}
