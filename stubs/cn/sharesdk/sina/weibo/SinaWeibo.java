// Stand-in for ShareSDK's SinaWeibo platform class (cn.sharesdk.sina.weibo): only its NAME, the platform's
// name to ask ShareSDK for.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";

	private SinaWeibo() {
	}
}
