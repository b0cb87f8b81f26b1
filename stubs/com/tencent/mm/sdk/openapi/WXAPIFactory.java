// Stand-in for the WeChat SDK's WXAPIFactory: createWXAPI gives an IWXAPI that takes each request
// and logs it as sent (there is no WeChat here to hand it to).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				Log.i("WXAPI", "sent " + req.transaction + " (scene " + req.scene + "): "
						+ (req.message != null ? req.message.title + " / " + req.message.description : null));
				return true;
			}
		};
	}
}
