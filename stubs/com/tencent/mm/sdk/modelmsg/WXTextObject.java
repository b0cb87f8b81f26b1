// Stand-in for the WeChat SDK's WXTextObject: plain text as message content.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;

	public WXTextObject() {
	}
}
