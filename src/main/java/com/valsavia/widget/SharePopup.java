/*
 * Bottom share sheet with QQ, QZone, WeChat chat and WeChat Moments targets. The constructor
 * registers a WeChat API handle and builds the window, and show anchors it at the bottom of the
 * activity's decor view. QQ and QZone clicks open the ShareSDK one-key dialog. WeChat clicks send
 * a SendMessageToWX request directly, picking text or webpage content from shareData and
 * shareSource.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.wxapi.BitmapCompressor;

import java.util.HashMap;
import java.util.Map;

public class SharePopup implements Handler.Callback, OnClickListener, PlatformActionListener {
	private Activity activity;
	PopupWindow popupWindow;
	private TextView title,qq,qzone,wechat,wechat_comment;
	private Button cancelBt;
	private IWXAPI wxApi;
	private String shareTag;
	/**
	 * Values are read by string key (url, title, text, comment, imagepath, imageurl) and cast to
	 * String where needed.
	 */
	private Map<String, ?> shareData;
	/**
	 * The value 5 makes a present comment go out as plain text to WeChat chat and, in the one-key
	 * path, only for QQ and WeChat targets.
	 */
	private int shareSource = 0;
	private final String appId = "YOUR_WECHAT_APP_ID";
	
	public SharePopup(Activity activity, String tag, Map<String, ?> data,int shareSource) {
		super();
		this.activity = activity;
		this.shareSource = shareSource;
		wxApi = WXAPIFactory.createWXAPI(activity, appId, false);
		wxApi.registerApp(appId);
		shareTag = tag;
		shareData =data;
		initViews();
	}
	
	private void initViews() {
		View view = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
		title = (TextView) view.findViewById(R.id.tv_title_share);
		qq = (TextView) view.findViewById(R.id.tv_share_qq);
		qzone = (TextView) view.findViewById(R.id.tv_share_qzone);
		wechat = (TextView) view.findViewById(R.id.tv_share_wechat);
		wechat_comment = (TextView) view.findViewById(R.id.tv_share_wechat_comment);
		cancelBt = (Button) view.findViewById(R.id.cancel_btn);
		
		// Full-screen window; the background drawable, outside touch and focus let outside taps
		// and the back key dismiss it.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		qq.setOnClickListener(this);
		qzone.setOnClickListener(this);
		wechat.setOnClickListener(this);
		wechat_comment.setOnClickListener(this);
		// The four share targets route to this object's onClick; cancel uses its own dismissing
		// listener.
		cancelBt.setOnClickListener(new SharePopupCancelListener(this));
	}

	/**
	 * Type prefix plus current milliseconds, e.g. "text" at 1234 gives "text1234"; a null type
	 * gives "1234".
	 */
	private String createTransaction(final String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Moments gets the text plus a site suffix as its title, while chat gets the title value; both
	 * use that suffixed text as the description.
	 */
	protected void shareWebpage(String type) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = urlOrDefault((String)shareData.get("url"));
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if (type.equals(WechatMoments.NAME)) {
			msg.title = shareData.get("text") + "(来自示例运动  http://www.sports.example)";
		} else {
			msg.title = (String)shareData.get("title");
		}
		msg.description =shareData.get("text") + "(来自示例运动  http://www.sports.example)";
		Bitmap thumb =null;
		// Falls back to the app logo when imagepath is absent or fails to decode, so a missing
		// file still gives a thumbnail.
		if ((String)shareData.get("imagepath") != null) {
			thumb = BitmapFactory.decodeFile((String)shareData.get("imagepath"));
		}
		if (thumb == null) {
			thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.valsavia_logo);
		}
		// Scaled to 80x80 before compressing; both bitmaps are recycled only after thumbData holds
		// the bytes.
		Bitmap thumbBitmap = Bitmap.createScaledBitmap(thumb, 80, 80, true);
		msg.thumbData = BitmapCompressor.toByteArray(thumbBitmap, true);
		thumb.recycle();
		thumbBitmap.recycle();
		Req req = new Req();
		req.transaction = createTransaction("webpage");
		req.message = msg;
		// Moments goes to the timeline scene, any other type to a one-to-one chat.
		req.scene = (type.equals(WechatMoments.NAME)) ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}
	
	/**
	 * Sends the comment as a plain WeChat text message, choosing the scene the same way
	 * shareWebpage does.
	 */
	private void shareText(String type) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = (String) shareData.get("comment");
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = (String) shareData.get("comment");
		Req req = new Req();
		req.transaction = createTransaction("text");
		req.message = msg;
		req.scene = (type.equals(WechatMoments.NAME)) ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}
	
	public void show(){
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Builds and opens the one-key dialog for the given platform name, which onClick always
	 * supplies.
	 */
	private void showOneKeyShare(boolean silent,String platform,boolean callback) {
		OnekeyShare oks = new OnekeyShare();

		oks.setTitle((String)shareData.get("title"));
		// Comment mode needs a comment and either a shareSource other than 5, or 5 with QQ or
		// WeChat; e.g. source 5 with QZone falls to the link branch. Only QZone also gets a title
		// URL here.
		if (shareData.get("comment") != null && 
				(shareSource != 5 || shareSource == 5 && (platform.equals(QQ.NAME) || platform.equals(Wechat.NAME))) ) {
			oks.setText((String)shareData.get("comment"));
			oks.setComment((String)shareData.get("comment"));
			if (platform.equals(QZone.NAME)) {
				oks.setTitleUrl(urlOrDefault((String)shareData.get("url")));
			}
		} else {
			// Link mode: both URLs fall back to the default page when url is null or empty, and
			// the comment is fixed.
			oks.setTitleUrl(urlOrDefault((String)shareData.get("url")));
			oks.setText((String)shareData.get("text"));
			oks.setImageUrl((String)shareData.get("imageurl"));
			oks.setUrl(urlOrDefault((String)shareData.get("url")));
			oks.setComment("分享");
		}
		oks.setSite("示例运动");
		oks.setSiteUrl("http://www.sports.example");
		oks.setSilent(false);
		if (platform != null){
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setEditPageBackground(getDecorView());
		oks.show(activity);
	}
	
	private View getDecorView() {
		return activity.getWindow().getDecorView();
	}

	@Override
	public void onCancel(Platform platform, int action) {}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// The toast joins the platform, the action code and the result map's text.
		Toast.makeText(activity, platform + "" + action + res, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		
	}

	/**
	 * Codes: 1 toasts msg.obj; 2 posts a notification picked by arg1 (1, 2 or 3, others ignored);
	 * 3 cancels notification id arg1 through the NotificationManager in obj. Always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			String text = String.valueOf(msg.obj);
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			switch (msg.arg1) {
			case 1:
				showNotification(2000, "分享完成");
				break;
			case 2:
				showNotification(2000, "分享失败");
				break;
			case 3:
				showNotification(2000, "取消分享");
				break;
			}
			break;
		case 3:
			{
				NotificationManager nm = (NotificationManager) msg.obj;
				if (nm != null) {
					nm.cancel(msg.arg1);
				}
			}
			break;
		}
		return false;
	}
	
	/**
	 * Cancels any earlier notification under the same fixed id so only the newest result shows;
	 * any exception while building or posting is printed and swallowed.
	 */
	private void showNotification(long cancelTime, String text) {
		try {
			Context app = activity.getApplicationContext();
			NotificationManager nm = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			final int id = 165191050;
			nm.cancel(id);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.ic_launcher,
					text, when);
			PendingIntent pi2 = PendingIntent.getActivity(app, 0, new Intent(), 0);
			notification = new Notification.Builder(app).setSmallIcon(R.drawable.ic_launcher)
					.setTicker(text).setWhen(when).setContentTitle("sharesdk test")
					.setContentText(text).setContentIntent(pi2).build();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}
	
	public boolean isShowing(){
		return popupWindow.isShowing();
	}
	
	/**
	 * Returns url unless it is null or empty; e.g. "" yields the site's transition page.
	 */
	private String urlOrDefault(String url) {
		return url != null && !"".equals(url) ? url : "http://www.sports.example/transition.html";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share_qq:
			showOneKeyShare(false, QQ.NAME,false);
			break;
		case R.id.tv_share_qzone:
			showOneKeyShare(false, QZone.NAME,false);
			break;
		case R.id.tv_share_wechat:
			// WeChat chat sends plain text only when a comment exists and shareSource is 5;
			// otherwise it sends a webpage card.
			if (shareData != null && null != shareData.get("comment") && shareSource == 5) {
				shareText(Wechat.NAME);
			} else {
				shareWebpage(Wechat.NAME);
			}
			break;
		case R.id.tv_share_wechat_comment:
			shareWebpage(WechatMoments.NAME);
			break;
		}
	}
}
