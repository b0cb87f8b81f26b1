/*
 * Runs the settings screen with about, clear-cache, exit and login rows and three notification
 * check boxes. onCreate only finds the views. Each onResume rebinds the listeners, shows exit or
 * login depending on whether the session has a user id, and loads the three flags from the
 * "notifyState" preferences, each defaulting to true. Toggling a box flips the matching flag and
 * writes all three back. Exit removes the QQ and Sina Weibo accounts, logs out QQ auth, clears the
 * session and the stored user fields, then navigates home and finishes.
 */
package com.valsavia.model.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.valsavia.account.UserSession;
import com.valsavia.common.Navigator;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

public class SettingMainActivity extends BaseActivity
		implements
			View.OnClickListener,
			CompoundButton.OnCheckedChangeListener {

	private CustomActionBar actionBar;
	private RelativeLayout aboutLayout, cacheLayout, shareLayout;
	private TextView exitText;
	private Button loginButton;
	private CheckBox noticeCheck, shockCheck, soundCheck;

	/**
	 * Set in refreshState; saveSettings depends on it, and refreshState runs in onResume before
	 * any check-change callback can fire.
	 */
	private SharedPreferences prefs;
	/**
	 * Kept in step with the three boxes and always saved together.
	 */
	private boolean soundEnabled, shockEnabled, noticeEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_main);
		initViews();

	}

	@Override
	protected void onResume() {

		// Runs on every resume, so a login or logout made on another screen is shown on return.
		refreshState();
		super.onResume();
	}

	private void initViews() {

		actionBar = (CustomActionBar) findViewById(R.id.bar_setting_main);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_setting);
		cacheLayout = (RelativeLayout) findViewById(R.id.rl_cleancache_setting);
		shareLayout = (RelativeLayout) findViewById(R.id.rl_share_setting);
		exitText = (TextView) findViewById(R.id.btn_exit);
		loginButton = (Button) findViewById(R.id.btn_login);
		noticeCheck = (CheckBox) findViewById(R.id.cb_notice_setting);
		shockCheck = (CheckBox) findViewById(R.id.cb_shock_setting);
		soundCheck = (CheckBox) findViewById(R.id.cb_sound_setting);
	}

	// 设置Views状态
	private void refreshState() {

		actionBar.setTitleName("设置");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new SettingBackListener(this));
		actionBar.setRightText("创建球会", View.GONE, null);
		aboutLayout.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		exitText.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		// 登录时退出才显示
		UserSession sessionModel = UserSession.getInstance(getApplicationContext());
		// Logged in means a session with a non-empty user id. In that case only the exit button is
		// shown.
		if (sessionModel != null && !"".equals(sessionModel.getUserId())) {
			exitText.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
		} else {
			exitText.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		}

		// The three keys default to true, so on a first run all boxes start checked.
		prefs = getSharedPreferences("notifyState", Context.MODE_PRIVATE);

		soundEnabled = prefs.getBoolean("isSound", true);
		shockEnabled = prefs.getBoolean("isShock", true);
		noticeEnabled = prefs.getBoolean("isAcceptNoti", true);

		noticeCheck.setOnCheckedChangeListener(null);
		shockCheck.setOnCheckedChangeListener(null);
		soundCheck.setOnCheckedChangeListener(null);
		noticeCheck.setChecked(noticeEnabled);
		shockCheck.setChecked(shockEnabled);
		soundCheck.setChecked(soundEnabled);

		// The listeners are detached during the setChecked calls above and attached again after
		// them, so loading saved values does not trigger a flip and save.
		noticeCheck.setOnCheckedChangeListener(this);
		shockCheck.setOnCheckedChangeListener(this);
		soundCheck.setOnCheckedChangeListener(this);

	}

	private void saveSettings() {
		// commit writes synchronously and returns only after the write finishes.
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("isSound", soundEnabled);
		editor.putBoolean("isShock", shockEnabled);
		editor.putBoolean("isAcceptNoti", noticeEnabled);

		editor.commit();
	}

	// 点击事件Listener
	@Override
	public void onClick(View v) {
		// A repeat click on the same view id is dropped before the switch.
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
			case R.id.rl_about_setting : // 关于
				startActivity(new Intent(this, AboutThisActivity.class));
				break;
			case R.id.rl_cleancache_setting : // 清理缓存
				showClearCacheDialog();
				break;
			case R.id.btn_exit : // 退出登录
				// Third-party accounts and QQ auth are removed before the session and stored
				// fields are cleared, and navigation to home happens before this screen finishes.
				removeThirdPartyAccounts();
				// 注销qq
				if (AppContext.qqAuth != null
						&& AppContext.qqAuth.isSessionValid()) {
					AppContext.qqAuth.logout(getApplicationContext());
				}
				UserSession sessionModel = UserSession.getInstance(getApplicationContext());
				sessionModel.clear();
				clearUserInfo();
				Navigator.navigate(this, "home");
				finish();
				break;
			case R.id.btn_login :
				Navigator.navigate(this, "exit");
				break;
			default :
				break;
		}

	}

	private void clearUserInfo() {
		// Writes blank values instead of removing the keys, and sets "isexit" to true.
		mApplication.getPreferenceStore().put("UserName", "");
		mApplication.getPreferenceStore().put("Password", "");
		mApplication.getPreferenceStore().put("iuserid", "");
		mApplication.getPreferenceStore().put("tokenkey", "");
		mApplication.getPreferenceStore().put("isexit", true);
		mApplication.getPreferenceStore().put("sfactmobile", "");
		mApplication.getPreferenceStore().put("sid", "");
		mApplication.getPreferenceStore().put("usertype", "");
		mApplication.getPreferenceStore().put("sname", "");
		mApplication.getPreferenceStore().put("userhead", "");
	}

	private void showClearCacheDialog() {
		BaseDialogBuilder builder = new BaseDialogBuilder(this);
		builder.setTitleText("提示");
		builder.setMessageText("确定清空缓存？");
		builder.addPositiveButton("确定", new ClearCacheListener(this));
		builder.addNegativeButton("取消", new CancelClearListener(this));
		builder.applyCancelable(false);
		builder.create().show();
	}

	// 注销第三方
	private void removeThirdPartyAccounts() {
		// Each platform's account is removed only when that platform reports it is valid.
		Platform qqPlatform = ShareSDK.getPlatform(this, QQ.NAME);
		if (qqPlatform.isValid()) {
			qqPlatform.removeAccount();
		}
		Platform sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		if (sinaPlatform.isValid()) {
			sinaPlatform.removeAccount();
		}

	}

	private boolean invert(boolean value) {
		// Same result as !value.
		return value ? false : true;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Trace: noticeEnabled is true and the box is checked; a tap unchecks it, the flag flips
		// to false, and setChecked(false) matches the box, so no second callback fires. This needs
		// flag and box to be in step, which refreshState ensures; isChecked itself is never read.
		switch (buttonView.getId()) {
			case R.id.cb_notice_setting :
				noticeEnabled = invert(noticeEnabled);
				noticeCheck.setChecked(noticeEnabled);
				break;
			case R.id.cb_sound_setting :
				soundEnabled = invert(soundEnabled);
				soundCheck.setChecked(soundEnabled);
				break;
			case R.id.cb_shock_setting :
				shockEnabled = invert(shockEnabled);
				shockCheck.setChecked(shockEnabled);
				break;
		}
		// Saves after every callback, including ids the switch does not handle.
		saveSettings();
	}

}
