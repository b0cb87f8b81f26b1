/*
 * Runs the About screen: it shows the installed version name and wires the guide, service-phone
 * and channel-check views to one click handler. onCreate starts a background request for the
 * latest Android version. When the reply's version code is higher than the installed one, the
 * update row shows the new version name and gets an update listener. The fetched version is kept
 * in latestVersion, which UpdateServiceStarter passes to UpdateService as a serializable extra. A
 * second task type fetches the same data and answers with an update dialog instead.
 */
package com.valsavia.model.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.ServerDataRepository;
import com.valsavia.common.SharedPrefs;
import com.valsavia.context.AppPaths;
import com.valsavia.service.UpdateService;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.main.GuideActivity;
import com.valsavia.yiqidong.server.object.ResAndroidVersion;
import com.valsavia.yiqidong.server.util.DismissClickListener;
import com.valsavia.yiqidong.view.dialog.CustomDialogBuilder;

import java.util.HashMap;
import java.util.Map;

public class AboutThisActivity extends BaseActivity
		implements
			View.OnClickListener {

	private TextView versionText;
	private RelativeLayout updateLayout;
	private TextView updateText;
	private CustomActionBar actionBar;
	private TextView phoneText;
	private RelativeLayout welcomeLayout;
	private View channelView;
	private RelativeLayout questionLayout;
	/**
	 * Installed version code, read only when a non-null version reply arrives; it stays 0 before
	 * that.
	 */
	private int currentVersionCode; // 当前版本
	/**
	 * Stays null until a non-null reply arrives; both task types write it and UpdateServiceStarter
	 * reads it.
	 */
	private ResAndroidVersion latestVersion; // 最新版本

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Views must be found before listeners and texts are set on them, so these three calls
		// keep this order.
		initViews();
		initActionBarAndListeners();
		showVersionInfo();

		// 版本检测
		new VersionCheckTask().execute(new String[0]);

	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_event_joined);
		versionText = (TextView) findViewById(R.id.tv_version_show_about);
		updateText = (TextView) findViewById(R.id.tv_version_account_setting);
		updateLayout = (RelativeLayout) findViewById(R.id.rl_update_about);
		questionLayout = (RelativeLayout) findViewById(R.id.rl_question_setting);
		welcomeLayout = (RelativeLayout) findViewById(R.id.rl_welcome_setting);
		channelView = findViewById(R.id.check_channel_view);
		phoneText = (TextView) findViewById(R.id.tv_phone_call);
	}

	private void initActionBarAndListeners() {
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new BackClickListener(this));

		actionBar.setTitleName("关于");
		actionBar.setRightButton(R.drawable.bg_status_right, View.GONE,
				null);
		// Both the right-hand button and the right-hand text are hidden, so the action bar has
		// only the back button.
		actionBar.setRightText("", View.GONE,
				null);

		// 欢迎设置
		welcomeLayout.setOnClickListener(this);
		// 测试渠道号查看
		channelView.setOnClickListener(this);
		phoneText.setOnClickListener(this);

	}

	private void showVersionInfo() {

		// getVersionName returns "未知" when the package lookup fails, and PackageInfo.versionName
		// can be null; in either case the version line is hidden.
		if (getVersionName() != null && !getVersionName().equals("未知")) {
			versionText.setText(String.format("版本号 %s", getVersionName()));
		} else {
			versionText.setVisibility(View.GONE);
		}

		// The question row is always hidden on this screen.
		questionLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		// Only the three views registered in initActionBarAndListeners reach this switch; the
		// update row gets its own listener in handleVersion.
		switch (v.getId()) {
			case R.id.rl_welcome_setting :
				Intent intent = new Intent(this, GuideActivity.class);
				intent.putExtra("from", "about");
				startActivity(intent);
				break;
			case R.id.tv_phone_call :
				CommonUtils.callPhone(
						this,
						getResources().getString(R.string.valsavia_service_phone));
				break;
			case R.id.check_channel_view :
				Toast.makeText(this,
						CommonUtils.getChannel((Context) this),
						Toast.LENGTH_LONG).show();
				break;
		}

	}

	// 获得版本号
	private String getVersionName() {

		// Returned unchanged when the package lookup throws NameNotFoundException.
		String versionName = "未知";
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Starts UpdateService with latestVersion under the key "appVersion"; if it runs before any
	 * version reply has arrived, the extra is null.
	 */
	class UpdateServiceStarter implements Runnable {

		@Override
		public void run() {
			Intent intent = new Intent(AboutThisActivity.this,
					UpdateService.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable("appVersion", latestVersion);
			intent.putExtras(bundle);
			startService(intent);

		}

	}

	/**
	 * 获取当前app版本号
	 */
	private int getVersionCode() {
		int version = 0;
		try {
			// Any exception leaves the result at 0, so any positive remote version code would then
			// count as newer.
			version = getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return version;
	}

	// 查询是否有新版本
	class VersionCheckTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// The cast succeeds because onCreate passes a String[] as the varargs array, so params
			// keeps that runtime type; the url values are never read.
			return requestVersion((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread after the request, so it may change views.
			handleVersion((ResAndroidVersion) result);
		}

		/**
		 * Runs on the worker thread: reads two values from SharedPrefs, blank when absent, and
		 * asks the repository for "androidversion" with them and a fixed app version.
		 */
		protected ResAndroidVersion requestVersion(String... url) {
			ServerDataRepository repository = new ServerDataRepository(AboutThisActivity.this);
			SharedPrefs prefs = new SharedPrefs(AboutThisActivity.this);
			String system_id = prefs.getString(AppPaths.DefaultValues.placeholder,
					"");
			String appkey = prefs.getString("", "");

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("appkey", appkey);
			params.put("system_id", system_id);
			params.put("appversion", "E3.0.0");

			ResAndroidVersion version = repository.fetchAndroidVersion("androidversion", params);
			return version;

		}

		protected void handleVersion(ResAndroidVersion version) {

			// A null reply leaves the screen and latestVersion unchanged.
			if (version == null) {
				return;
			}
			latestVersion = version;
			currentVersionCode = getVersionCode();
			// For example, remote code "31" against installed 30 shows "有新版本" with the new name
			// and makes the row clickable; an equal or lower code leaves the row without a
			// listener.
			if (Integer.valueOf(version.getVersioncode()) > currentVersionCode) {
				updateText.setText(String.format("有新版本%s",
						version.getVersionname()));
				updateLayout.setOnClickListener(new UpdateClickListener(AboutThisActivity.this));
			}

		}

	}

	// 查询是否有新版本，用于弹出update提示
	class VersionDialogTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// This cast needs the task to be executed with a String[] as its argument.
			return requestVersion((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showUpdateDialog((ResAndroidVersion) result);
		}

		/**
		 * Same request as VersionCheckTask.requestVersion, but without the appversion parameter.
		 */
		protected ResAndroidVersion requestVersion(String... url) {
			ServerDataRepository repository = new ServerDataRepository(AboutThisActivity.this);
			SharedPrefs prefs = new SharedPrefs(AboutThisActivity.this);
			String system_id = prefs.getString(AppPaths.DefaultValues.placeholder,
					"");
			String appkey = prefs.getString("", "");

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("appkey", appkey);
			params.put("system_id", system_id);

			ResAndroidVersion appVersion = repository.fetchAndroidVersion("androidversion", params);
			return appVersion;

		}

		protected void showUpdateDialog(ResAndroidVersion appVersion) {

			if (appVersion == null) {
				return;
			}
			latestVersion = appVersion;
			currentVersionCode = getVersionCode();
			if (Integer.valueOf(appVersion.getVersioncode()) > currentVersionCode) {
				CustomDialogBuilder builder = new CustomDialogBuilder(AboutThisActivity.this);
				builder.setIcon(R.drawable.valsavia_logo);
				builder.setTitleText(
						"更新提示:" + appVersion.getVersionname());
				String des = appVersion.getVersionDes();
				// A missing description falls back to a fixed upgrade message.
				if (des != null) {
					builder.setMessageText(des);
				} else {
					builder.setMessageText("有新版本，请及时升级");
				}
				// The positive button hands off to UpdateNowListener, and the negative button
				// closes the dialog through DismissClickListener.
				builder.addPositiveButton("立即更新", new UpdateNowListener(AboutThisActivity.this));
				builder.addNegativeButton("以后再说", new DismissClickListener());
				builder.create().show();
			}

		}

	}

}
