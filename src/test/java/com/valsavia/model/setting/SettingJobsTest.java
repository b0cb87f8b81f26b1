/*
 * Robolectric tests for the settings, about and feedback screens, reached the way a user does: log
 * in, open the home screen, then the My tab. Checks cover both what the screens show and what
 * persists: preferences, the session, cache files, notifications and the downloaded update. post
 * talks to the test server as a different device, so another person's actions reach this user
 * through the server alone. The version test changes the server's latestVersion object in place
 * and restores it in finally, so later tests see the original answer.
 */
package com.valsavia.model.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.service.NotifyService;
import com.valsavia.service.UpdateService;
import com.valsavia.account.UserSession;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.user.LoginActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.GuideActivity;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Settings, about and feedback, reached from the My tab. */
public class SettingJobsTest extends AppTest {

	/** The My tab of a user logged in with the phone. */
	static HomeOtherActivity myTab(String phone) {
		// Login comes first so the home screen is built for a logged-in session.
		login(phone);
		// setup() takes the home activity through create, start and resume so its views and
		// listeners exist.
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().get();
		click(home.findViewById(R.id.rl_home_my));
		return next(HomeOtherActivity.class);
	}

	static SettingMainActivity settings(String phone) {
		myTab(phone).findViewById(R.id.tv_setting).performClick();
		// Returns the settings screen the My tab just started.
		return next(SettingMainActivity.class);
	}

	@Test
	public void logOutFromTheSettings() {
		HomeOtherActivity tab = myTab("13900090401");
		tab.findViewById(R.id.tv_setting).performClick();
		SettingMainActivity settings = next(SettingMainActivity.class);
		// While logged in, the settings offer the exit button.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_exit).getVisibility());
		click(settings.findViewById(R.id.btn_exit));
		// Logging out finishes the settings at once, without a server answer.
		assertTrue(settings.isFinishing());
		// Logging out clears the stored user id, the saved password, and sets the isexit flag.
		assertEquals("", UserSession.getInstance(settings).getUserId());
		assertEquals("", AppContext.getInstance().getPreferenceStore().get("Password", ""));
		assertTrue(AppContext.getInstance().getPreferenceStore().getBoolean("isexit", false));
		// The login screen is told it was started from home.
		assertEquals("home", next(LoginActivity.class).getIntent().getStringExtra("from"));
		// The My tab built before logout is reused, so its settings are reopened without a
		// session.
		click(tab.findViewById(R.id.tv_setting)); // logged out, the settings offer the login
		SettingMainActivity out = next(SettingMainActivity.class);
		assertEquals(View.GONE, out.findViewById(R.id.btn_exit).getVisibility());
		assertEquals(View.VISIBLE, out.findViewById(R.id.btn_login).getVisibility());
	}

	@Test
	public void clearTheCache() throws Exception {
		SettingMainActivity settings = settings("13900090403");
		// A one-byte file in the cache's img folder makes the clearing observable.
		File cached = new File(settings.getCacheDir(), "img/cached.png");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[] { 1 });
		click(settings.findViewById(R.id.rl_cleancache_setting));
		// Cancel dismisses the dialog and deletes nothing.
		click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_cancle_charge_base_dialog));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(cached.exists());
		click(settings.findViewById(R.id.rl_cleancache_setting));
		// Confirm deletes the cached file and shows a success toast.
		click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure_charge_base_dialog));
		assertFalse(cached.exists());
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendFeedbackAndACrashReport() {
		myTab("13900090404").findViewById(R.id.tv_call_back).performClick();
		SuggestSendActivity suggest = next(SuggestSendActivity.class);
		((EditText) suggest.findViewById(R.id.edt_suggest_setting)).setText("希望增加夜场");
		click(suggest.findViewById(R.id.btn_submit_setting));
		// Submitting finishes the screen only after the server answers.
		await(suggest::isFinishing);
		// Calling the default handler directly stands in for a crash without throwing on the test
		// thread; the app's handler opens the feedback screen with the report filled in.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		SuggestSendActivity crash = next(SuggestSendActivity.class);
		String report = ((EditText) crash.findViewById(R.id.edt_suggest_setting)).getText().toString();
		// The report is the failure message, so a mismatch shows what was written.
		assertTrue(report, report.contains("java.lang.IllegalStateException: boom"));
		click(crash.findViewById(R.id.btn_submit_setting));
		await(crash::isFinishing);
	}

	@Test
	public void aboutShowsTheVersionAndDownloadsAnUpdateTheGuideAndTheServicePhone() throws Exception {
		SettingMainActivity settings = settings("13900090405");
		click(settings.findViewById(R.id.rl_about_setting));
		AboutThisActivity about = next(AboutThisActivity.class);
		// latestVersion is private, so it is read by reflection; it becomes non-null once the
		// version check answers.
		await(() -> org.robolectric.util.ReflectionHelpers.getField(about, "latestVersion") != null); // its version check is answered
		assertEquals("版本号 1.0", ((TextView) about.findViewById(R.id.tv_version_show_about)).getText().toString());
		click(about.findViewById(R.id.rl_welcome_setting));
		assertEquals("about", next(GuideActivity.class).getIntent().getStringExtra("from"));
		click(about.findViewById(R.id.tv_phone_call));
		// The service phone is dialled through a tel: URI.
		assertEquals("tel:400-000-0000", shadowOf(about).getNextStartedActivity().getDataString());
		// With no newer version, the update row has no click listener at all.
		assertFalse(about.findViewById(R.id.rl_update_about).hasOnClickListeners());
		// The copy taken here is what the finally block restores.
		JSONObject version = server.latestVersion(), before = (JSONObject) version.clone();
		try {
			// Version code 2 makes the server report a version newer than the app's.
			version.put("versioncode", "2");
			version.put("versionname", "3.1.0");
			click(settings.findViewById(R.id.rl_about_setting));
			AboutThisActivity newer = next(AboutThisActivity.class);
			TextView update = newer.findViewById(R.id.tv_version_account_setting);
			await(() -> update.getText().length() > 0);
			assertEquals("有新版本3.1.0", update.getText().toString());
			click(newer.findViewById(R.id.rl_update_about));
			// The dialog shows up asynchronously, so the wait lasts until its "立即更新" button is in
			// the window.
			await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新") != null);
			click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新"));
			Intent start = shadowOf(newer).getNextStartedService();
			// Other services may have been started first; they are skipped until UpdateService's
			// intent comes up, and running out makes start null and the test fail.
			while (!UpdateService.class.getName().equals(start.getComponent().getClassName())) {
				start = shadowOf(newer).getNextStartedService();
			}
			// The update service needs mounted external storage to write the file.
			org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the SD card is in
			// Runs the service with the very intent the app built, flags 0 and start id 1.
			Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
			SharedPreferences common = newer.getSharedPreferences("commonxxx", 0);
			// Waits until the service posts notification 1.
			await(() -> shadowOf((NotificationManager) newer.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1) != null);
			byte[] served;
			// androidurl may be absolute or relative; a relative "app.apk" is fetched from
			// server.base() + "/files/app.apk".
			try (InputStream in = new URL(version.getString("androidurl").startsWith("http") ? version.getString("androidurl")
					: server.base() + "/files/" + version.getString("androidurl")).openStream()) {
				served = in.readAllBytes();
			}
			// The saved file, whose path the service stored under appVersion, must match the
			// served bytes exactly.
			assertTrue(Arrays.equals(served, Files.readAllBytes(new File(common.getString("appVersion", "")).toPath())));
		} finally {
			version.clear();
			// Restored in place with clear and putAll, so the object the server holds keeps its
			// identity.
			version.putAll(before);
		}
	}

	/** A request that another person's phone (its own device) sends to the server. */
	static JSONObject post(String... form) throws Exception {
		// The fixed appkey and system_id mark the request as coming from another device, not this
		// phone.
		StringBuilder body = new StringBuilder("appkey=YOUR_APP_KEY&system_id=another-phone");
		for (int i = 0; i < form.length; i += 2) {
			// form alternates names and values; only values are URL-encoded, and an odd length
			// throws at form[i + 1].
			body.append('&').append(form[i]).append('=').append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(server.url()).openConnection();
		// Writing a body makes the connection send a POST.
		c.setDoOutput(true);
		c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		// The server's JSON answer is parsed with fastjson, and the stream is closed afterwards.
		try (InputStream in = c.getInputStream()) {
			return JSONObject.parseObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	@Test
	public void theNotifyServiceFollowsTheSoundAndNotificationSwitches() throws Exception {
		SettingMainActivity settings = settings("13900090406");
		String me = UserSession.getInstance(settings).getUserId();
		// Sound is switched off before the notify service starts.
		click(settings.findViewById(R.id.cb_sound_setting));
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		post("r", "customergetscode", "smobile", "13900090407");
		// The friend logs in on their own device with the SMS code the test server last issued to
		// that phone.
		JSONObject friend = post("r", "elogin", "smobile", "13900090407", "svalidatecode", server.lastSmsCode("13900090407"));
		// Following this user makes the service post notification 1.
		post("r", "customerattention", "iuserid", friend.getString("iuserid"), "tokenkey", friend.getString("tokenkey"), "icustomerid", me);
		ShadowNotificationManager notices = shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE));
		await(() -> notices.getNotification(1) != null);
		// DEFAULT_SOUND is 1 and DEFAULT_VIBRATE is 2: masking with 3 must leave 2, vibration
		// without sound.
		assertEquals(Notification.DEFAULT_VIBRATE, notices.getNotification(1).defaults & (Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND));
		click(settings.findViewById(R.id.cb_notice_setting));
		post("r", "messageto", "iuserid", friend.getString("iuserid"), "tokenkey", friend.getString("tokenkey"), "itocustomerid", me, "scontent", "约球吗");
		// Waiting for the friends broadcast proves the chat message was handled before the missing
		// notification is checked.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.valsavia.home.friends.action".equals(i.getAction())));
		// With notifications off, the chat posts no notification 2.
		assertEquals(null, notices.getNotification(2));
		SharedPreferences state = settings.getSharedPreferences("notifyState", Context.MODE_PRIVATE);
		// Both switches are persisted as false in the notifyState preferences.
		assertFalse(state.getBoolean("isSound", true) || state.getBoolean("isAcceptNoti", true));
		// A fresh settings screen reads the switches back from the preferences.
		SettingMainActivity again = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.cb_sound_setting)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.cb_shock_setting)).isChecked());
		click(again.findViewById(R.id.cb_sound_setting));
		// Toggling sound again writes true at once.
		assertTrue(state.getBoolean("isSound", false));
	}
}
