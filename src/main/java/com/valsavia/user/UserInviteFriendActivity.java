/*
 * Shows the user's invite QR image and invite code, and lets the user share them to several
 * platforms or by SMS. Values cached in the preference store under keys built from the user id are
 * shown first, then a "customertdimage" request through InviteFriendLoadCallback refreshes them.
 * bindInviteData reads inviteBean, re-caches the values and only then attaches the share click
 * listeners. onClick still checks inviteBean before any share is built.
 */
package com.valsavia.user;

import android.widget.Toast;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.common.ShareHelper;
import com.valsavia.user.result.UserInviteFriendBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.HashMap;

/**
 * 类说明：邀请好友页面
 */
public class UserInviteFriendActivity extends BaseActivity implements View.OnClickListener {
	private CustomActionBar actionBar;
	private ImageView qrImage;
	private TextView inviteCodeText;
	private LinearLayout wechatCircleLayout, qzoneLayout, wechatLayout, qqLayout, weiboLayout, smsLayout;
	
	private String userId, qrUrl;
	/**
	 * Server reply holding the invite code and QR image URL; never assigned in this class and null
	 * until set from outside it, which onClick checks.
	 */
	UserInviteFriendBean inviteBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_invite_friend);
		
		initViews();
		initActionBar();
	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_usercenter_invite);
		qrImage = (ImageView) findViewById(R.id.imgv_qr_usercenter_invite);
		inviteCodeText = (TextView) findViewById(R.id.tv_invite_code_invite);
		wechatCircleLayout = (LinearLayout) findViewById(R.id.ll_share_wechat_circle_usercenter_invite);
		qzoneLayout = (LinearLayout) findViewById(R.id.ll_share_qzone_usercenter_invite);
		wechatLayout = (LinearLayout) findViewById(R.id.ll_share_weichat_usercenter_invite);
		qqLayout = (LinearLayout) findViewById(R.id.ll_share_qq_usercenter_invite);
		weiboLayout = (LinearLayout) findViewById(R.id.ll_share_weibo_usercenter_invite);
		smsLayout = (LinearLayout) findViewById(R.id.ll_share_sms_usercenter_invite);
	}

	private void initActionBar() {
		actionBar.setTitleName("邀请好友");
		actionBar.setLeftButton(0,
				R.drawable.bg_status_left_goback,
				new InviteFriendBackClick(this));
		actionBar.setRightText("创建球会",
				View.GONE,
				null);
		
		loadInviteQr();
	}
	
	private void loadInviteQr() {
		UserSession mSession = UserSession
				.getInstance(getApplicationContext());
		userId = mSession.getUserId();
		if (userId != null) {
			// Cache keys append the user id to a fixed prefix, e.g. id 42 gives "urlQR42" and
			// "inviteCodeQR42", so each account reads only its own cached values.
			qrUrl = mApplication.getPreferenceStore().getString(String.format("urlQR%s", userId), "");
			String inviteCode = mApplication.getPreferenceStore().getString(String.format("inviteCodeQR%s", userId), "");
			if (inviteCode != null && !"".equals(inviteCode)) {
				inviteCodeText.setText(String.format("邀请码: %s", inviteCode));
			}
		} else {
			// 登录后回到本页面
			AppContext.targetClass = getClass();
			Navigator.startLogin(this, null);
		}
		
		if (qrUrl != null && !"".equals(qrUrl)) {
			loadUrlPic(qrImage, qrUrl);
		}
		
		// Sent in both branches and whether or not a cached URL was found, so cached values only
		// fill the wait for the reply.
		requestQrImage();
	}
	
	private void requestQrImage() {
		InviteFriendLoadCallback callback = new InviteFriendLoadCallback(this);
		
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String tokenKey = session.getTokenKey();
		
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		
		HttpHelper.sendRequest("customertdimage", callback, reqMap);
	}
	
	protected void bindInviteData() {
		// Requires inviteBean to be non-null. The shown code is replaced only when the new one is
		// non-empty, but both cache entries are overwritten with the new values.
		qrUrl = inviteBean.getStdimageurl();
		if (inviteBean.getSinvitecode() != null && !"".equals(inviteBean.getSinvitecode())) {
			inviteCodeText.setText(String.format("邀请码: %s", inviteBean.getSinvitecode()));
		}
		loadUrlPic(qrImage, qrUrl);
		
		// 缓存二维码url和邀请码
		mApplication.getPreferenceStore().putString(String.format("urlQR%s", userId), qrUrl);
		mApplication.getPreferenceStore().putString(String.format("inviteCodeQR%s", userId), inviteBean.getSinvitecode());
		
		// Set here rather than in initViews, so the share buttons do nothing until the first reply
		// has been bound.
		wechatCircleLayout.setOnClickListener(this);
		qzoneLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		// Covers taps before inviteBean is set by showing a try-again toast instead of building
		// share params.
		if (inviteBean == null) {
			showToast("网络状况不佳，请稍后再试", Toast.LENGTH_SHORT);
		} else {
			switch (v.getId()) {
			// Both WeChat targets go through shareToWeChat, while QZone, QQ and Weibo use
			// showShareDialog; SMS builds its own intent.
			case R.id.ll_share_wechat_circle_usercenter_invite:
				ShareHelper.shareToWeChat(this,
						WechatMoments.NAME,
						buildShareParams());
				break;
			case R.id.ll_share_qzone_usercenter_invite:
				ShareHelper.showShareDialog(this,
						QZone.NAME,
						buildShareParams());
				break;
			case R.id.ll_share_weichat_usercenter_invite:
				ShareHelper.shareToWeChat(this,
						Wechat.NAME,
						buildShareParams());
				break;
			case R.id.ll_share_qq_usercenter_invite:
				ShareHelper.showShareDialog(this,
						QQ.NAME,
						buildShareParams());
				break;
			case R.id.ll_share_weibo_usercenter_invite:
				ShareHelper.showShareDialog(this,
						SinaWeibo.NAME,
						buildShareParams());
				break;
			case R.id.ll_share_sms_usercenter_invite:
				shareBySms();
				break;
			}
		}
	}
	
	/**
	 * 构造分享参数
	 */
	private HashMap<String, Object> buildShareParams() {
		// The text starts with the invite code when one exists, e.g. code AB12 gives "邀请码AB12"
		// before the fixed slogan, and is only the slogan otherwise.
		HashMap<String, Object> shareMap = new HashMap<String, Object>();
		shareMap.put("title", "17动");
		shareMap.put("imageurl", qrUrl);
		shareMap.put("text", 
				(inviteBean == null ? "" : inviteBean.getSinvitecode() == null ?
						"" : String.format("邀请码%s", inviteBean.getSinvitecode()))
				+ "打羽毛球，就上17动！");
		// Dereferences inviteBean without a check; callers reach this only after onClick has
		// confirmed it is non-null. A null code ends up as the text "null" in the link.
		shareMap.put("url", "http://www.badminton-app.example/ht/invitationcode.html?invid=" + inviteBean.getSinvitecode());
		
		return shareMap;
	}
	
	protected void shareBySms() {
		Intent intent = new Intent();
		// ACTION_SENDTO with an "smsto:" URI and an empty recipient opens a messaging app with no
		// number filled in, and sms_body pre-fills the message with the QR image URL.
		intent.setAction(Intent.ACTION_SENDTO);
		intent.putExtra("sms_body", qrUrl + "(来自17动  http://www.badminton-app.example)");
		intent.setData(Uri.parse(String.format("smsto:%s", "")));
		startActivity(intent);
	}
}
