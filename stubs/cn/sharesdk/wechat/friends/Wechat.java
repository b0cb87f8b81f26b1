// Stand-in for ShareSDK's Wechat platform class (cn.sharesdk.wechat.friends): only its NAME, the platform's
// name to ask ShareSDK for.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";

	private Wechat() {
	}
}
