// Stand-in for ShareSDK's QZone platform class (cn.sharesdk.tencent.qzone): only its NAME, the platform's
// name to ask ShareSDK for.
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";

	private QZone() {
	}
}
