// Stand-in for ShareSDK's WechatMoments platform class (cn.sharesdk.wechat.moments): only its NAME, the platform's
// name to ask ShareSDK for.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";

	private WechatMoments() {
	}
}
