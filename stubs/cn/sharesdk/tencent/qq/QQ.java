// Stand-in for ShareSDK's QQ platform class (cn.sharesdk.tencent.qq): only its NAME, the platform's
// name to ask ShareSDK for.
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";

	private QQ() {
	}
}
