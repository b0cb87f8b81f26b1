/*
 * Response to a completed third-party payment, carrying the consumption verification code
 * alongside the ResBase fields.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 返回：第三方支付完成通知
 */
public class ResDeliverySuccess extends ResBase {

	private static final long serialVersionUID = 1L;

	private String validatecode;	// 消费验证码

	public String getValidatecode() {
		return validatecode;
	}

	public void setValidatecode(String validatecode) {
		this.validatecode = validatecode;
	}
}
