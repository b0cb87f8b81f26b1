/*
 * Shares a link, text and image either through the one-key share dialog or directly through the
 * WeChat API. Both paths read the same data map keys (title, url, text, imagepath, plus imageurl
 * for the dialog). Both fall back to a default page when url is null or empty.
 */
package com.valsavia.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.wxapi.BitmapCompressor;

import java.util.HashMap;

public class ShareHelper {

	/**
	 * 分享到指定平台
	 * @param activity
	 * @param platformName
	 * @param data
	 */
	public static void showShareDialog(Activity activity, String platformName, HashMap<String, Object> data) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle((String) data.get("title"));
		oks.setTitleUrl(defaultUrl((String) data.get("url")));
		oks.setText((String) data.get("text"));
		oks.setImagePath((String) data.get("imagepath"));
		oks.setImageUrl((String) data.get("imageurl"));
		oks.setUrl(defaultUrl((String)data.get("url")));
		oks.setComment("分享");
		oks.setSite("17动");
		oks.setSiteUrl("http://www.share-site.example");
		oks.setSilent(true);
		// When platformName is null, no platform is preset and the dialog lets the user choose.
		if (platformName != null) {
			oks.setPlatform(platformName);// 直接执行分享操作
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setEditPageBackground(ShareHelper.getDecorView2(activity));
		oks.show(activity);
	}

	public static void shareToWeChat(Activity activity, String platformName,
			HashMap<String, Object> data) {
		IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = defaultUrl((String) data.get("url"));
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = (String) data.get("title");
		// A missing text value appears as the literal string "null" at the start of the
		// description.
		msg.description = (data.get("text")) + "(来自17动  http://www.share-site.example)";

		String filePath = (String) data.get("imagepath");
		Bitmap bitmapSrc = null;
		if(null != filePath)
			bitmapSrc = BitmapFactory.decodeFile(filePath);
		// Falls back to the app logo when no path is given or the file cannot be decoded, so a
		// thumbnail source always exists.
		if (null == bitmapSrc)
			bitmapSrc = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.valsavia_logo);
		Bitmap bitmapThumb = Bitmap.createScaledBitmap(bitmapSrc, 80, 80, true);

		msg.thumbData = BitmapCompressor.toByteArray(bitmapThumb, true);

		// Both bitmaps are recycled only after thumbData already holds the compressed bytes;
		// neither is used after this point.
		bitmapSrc.recycle();
		bitmapThumb.recycle();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = withTimestamp("webpage");
		req.message = msg;
		// platformName must not be null here. The Moments platform name selects the timeline
		// scene, and any other name selects a one-to-one chat.
		req.scene = platformName.equals(WechatMoments.NAME)?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
		wxapi.sendReq(req);
	}

	private static String defaultUrl(String url) {
		if(null == url || "".equals(url))
			return "http://www.share-site.example/transition.html";
		return url;		
	}

	private static View getDecorView2(Activity activity) {
		 return activity.getWindow().getDecorView();
	}

	/**
	 * 添加当前时间戳
	 */
	private static String withTimestamp(String str) {
		// Appending the current millisecond time keeps transaction ids distinct between calls; a
		// null prefix yields just the millisecond value.
		return (str == null) ? String.valueOf(System.currentTimeMillis())
				: (str + System.currentTimeMillis());
	}

}
