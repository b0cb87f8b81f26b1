// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): the app's handle on WeChat.
// WeChat is not on this machine: a request is taken and logged as sent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
