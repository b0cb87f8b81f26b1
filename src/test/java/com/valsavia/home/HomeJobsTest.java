/*
 * Robolectric tests that drive the home map screen, and the screens it opens, against a local test
 * server. Helpers log users in through the login screen, call server methods as another user,
 * create events at the device location, touch the map and wait for popups. Each test builds
 * HomeMapActivity through home(), which waits for answers both before and after window focus.
 * Tests then check views, started intents, popups and notifications. Tests that depend on static
 * app flags, such as networkConnected and errorCode, reset them themselves.
 */
package com.valsavia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.dynpk.DynpkFragment;
import com.valsavia.home.dynpk.FindFragment;
import com.valsavia.model.event.EventDetailActivity;
import com.valsavia.model.event.activity.EventFilterList;
import com.valsavia.model.event.activity.MyEventListActivity;
import com.valsavia.model.news.NewsDetailActivity;
import com.valsavia.model.other.SelectCityListActivity;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.service.UpdateService;
import com.valsavia.user.LoginActivity;
import com.valsavia.user.ValsaviaWebViewActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The home map and the discovery screens it opens. */
public class HomeJobsTest extends AppTest {

	/** Posts a method to the server replacement as that user {id, token} (data another user makes). */
	static JSONObject call(String[] who, String r, String... kv) throws Exception {
		// The body is form-encoded: user id and token first, then each key and value pair. Only
		// values are URL-encoded, so keys must be plain.
		StringBuilder body = new StringBuilder("r=" + r + "&iuserid=" + who[0] + "&tokenkey=" + who[1]);
		// kv holds keys and values in turn and must have an even length: ("icustomerid", "7")
		// appends &icustomerid=7.
		for (int i = 0; i < kv.length; i += 2) {
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		// setDoOutput makes this a POST to the server's single address; the method name travels in
		// the r field.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Reading the reply completes the request; an error status makes getInputStream throw,
		// which fails the test.
		try (InputStream in = c.getInputStream()) {
			// The reply is parsed as one JSON object.
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Logs in a new phone through the login screen, waits for its session; returns {user id, token}. */
	static String[] as(String phone) {
		login(phone);
		UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
		// login only starts the flow; waiting until the session's mobile equals the phone ensures
		// the returned id and token belong to this user, not to one logged in earlier.
		await(() -> phone.equals(session.getMobile()));
		return new String[] { session.getUserId(), session.getTokenKey() };
	}

	/** The home map with the answers to its first requests (markers, counts, banner) in. */
	static HomeMapActivity home() {
		allowNextClick();
		org.robolectric.android.controller.ActivityController<HomeMapActivity> created = Robolectric.buildActivity(HomeMapActivity.class).setup();
		awaitAnswers(); // the counts are asked with the token that the automatic login on focus replaces
		// Focus triggers the automatic login, whose requests are awaited before the screen is
		// returned.
		HomeMapActivity home = created.windowFocusChanged(true).get();
		awaitAnswers();
		return home;
	}

	@Test
	public void tabsAndNewMessageDot() throws Exception {
		String[] friend = as("13900100002");
		// Logging in as the friend first and then as me leaves me as the current user.
		String[] me = as("13900100001");
		// The friend's follow makes a new message for me, which lights the dot on the map.
		call(friend, "customerattention", "icustomerid", me[0]);
		AppContext.getInstance().getPreferenceStore().remove("homenotice"); // a new notice shows once
		HomeMapActivity map = home();
		await(() -> map.findViewById(R.id.imgv_new_news).getVisibility() == View.VISIBLE);
		View notice = popup();
		assertEquals("欢迎使用17动，一起运动吧！", text(notice, R.id.tv_content_pop_show_info));
		notice.findViewById(R.id.rl_sure_charge_pop_show).performClick();
		// The notice closes on its confirm button.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		map.findViewById(R.id.ll_find).performClick();
		HomeOtherActivity tabs = next(HomeOtherActivity.class);
		awaitAnswers();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()); // not again
		assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fl_home) instanceof FindFragment);
		tabs.findViewById(R.id.rl_dynamic_home).performClick();
		// Fragment switches are checked with await, because transactions are committed
		// asynchronously.
		await(() -> tabs.getSupportFragmentManager().findFragmentByTag("dynamicFragment") instanceof DynpkFragment);
		tabs.findViewById(R.id.rl_home_my).performClick();
		await(() -> tabs.getSupportFragmentManager().findFragmentByTag("userCenterFragment") != null);
		// The dot under the My tab is gone once that tab has been opened.
		assertEquals(View.GONE, tabs.findViewById(R.id.rl_home_my).findViewById(R.id.imgv_new_news).getVisibility());
		tabs.findViewById(R.id.ll_home_home).performClick();
		// The home tab finishes this activity, returning to the map beneath it.
		assertTrue(tabs.isFinishing());
	}

	/** Taps (or drags from the centre by dx) on the map stand-in; a tap at the centre hits a marker there. */
	static void touch(MapView map, float at, float dx) {
		// x is the centre plus at, and y is five pixels above the centre. A nonzero dx sends DOWN,
		// MOVE and UP, a drag; dx of 0 sends only DOWN and UP, a tap. touch(map, 0, 5000) drags
		// 5000 pixels right.
		float x = map.getWidth() / 2f + at, y = map.getHeight() / 2f - 5;
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		if (dx != 0) {
			map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		}
		map.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	/** Runs the main looper a second ahead, then lets the server's answers arrive. */
	static void settle() {
		// Runs map callbacks due within a second, then waits for the requests they made.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		awaitAnswers();
	}

	/** The popup the app showed last, once it shows. */
	static View popup() {
		// Checks both that a popup exists and that it is showing, since the latest popup may be an
		// earlier one already dismissed.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Creates an event of that user tomorrow at the device's location (the pom sets it). */
	static String event(String[] who, String from) throws Exception {
		JSONObject d = new JSONObject();
		// Tomorrow's date keeps the event inside the seven-day count the marker popup shows.
		d.put("deventsdate", LocalDate.now().plusDays(1).toString());
		d.put("stimefrom", from);
		d.put("stimeto", "23:00");
		d.put("saddress", "东长安街球馆");
		// The event's coordinates come from the same properties as the device location, so its
		// marker lands at the map centre.
		d.put("igisx", System.getProperty("yiqidong.latitude"));
		d.put("igisy", System.getProperty("yiqidong.longitude"));
		// Returns the new event's id from the reply's ieventsid field.
		return call(who, "eventssubmit", "data", d.toJSONString()).getString("ieventsid");
	}

	@Test
	public void roleSwitchShowsJoinedAndCreatedCounts() throws Exception {
		HomeMapActivity guest = home();
		TextView status = guest.findViewById(R.id.tv_cur_status);
		assertEquals("您还未登录，请登录", status.getText().toString());
		guest.findViewById(R.id.tv_cur_status).performClick();
		// A guest tapping the status is sent to the login screen.
		next(LoginActivity.class);

		// One event makes the created count 1 while the joined count stays 0.
		call(as("13900100003"), "eventssubmit", "data", "{deventsdate:'2099-01-01',stimefrom:'9:00',stimeto:'10:00',saddress:'某地'}");
		HomeMapActivity map = home();
		TextView state = map.findViewById(R.id.tv_cur_status);
		// The joined count arrives asynchronously, so its text is awaited.
		await(() -> state.getText().toString().equals("你已经参加了0个活动"));
		map.findViewById(R.id.tv_change).performClick();
		// The switched text is read after a second of main-looper time.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("你已经创建了1个活动", state.getText().toString());
		assertEquals("发布活动", ((TextView) map.findViewById(R.id.tv_join_event)).getText().toString());
		map.findViewById(R.id.tv_cur_status).performClick();
		Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyEventListActivity.class.getName(), mine.getComponent().getClassName());
		// In the creator role the status opens the event list with action 1.
		assertEquals(1, mine.getIntExtra("action", -1));
	}

	@Test
	public void markersAroundMeReloadWhenTheMapIsDragged() throws Exception {
		// One event at the device location gives a marker at the map centre.
		event(as("13900100004"), "19:00");
		HomeMapActivity home = home();
		// the home layout's img_loading needs an animation as its picture (asked of the lead)
		TextView address = home.findViewById(R.id.tv_address);
		// The address line shows the device address from the system properties once the location
		// is in.
		await(() -> address.getText().toString().equals(System.getProperty("yiqidong.address")));
		MapView map = home.findViewById(R.id.map_location_venue);
		// A tap at the centre hits that marker and opens its popup.
		touch(map, 0, 0);
		View shown = popup();
		assertEquals("东长安街球馆", text(shown, R.id.tv_address));
		shown.findViewById(R.id.img_cancel).performClick();

		View join = home.findViewById(R.id.tv_join_event);
		assertEquals(View.VISIBLE, join.getVisibility());
		// A 5000-pixel drag moves the view away; settle lets the reload for the new area finish.
		touch(map, 0, 5000);
		settle();
		touch(map, 5000, 0); // where the marker went with the map: it was reloaded away
		assertEquals(View.VISIBLE, join.getVisibility());

		// The locate button recentres on the device, so a centre tap finds the marker again.
		home.findViewById(R.id.img_finder).performClick();
		settle();
		touch(map, 0, 0);
		assertEquals("东长安街球馆", text(popup(), R.id.tv_address));
	}

	@Test
	public void locateButtonBeforeTheFirstFixCentresOnTheAppsLocation() throws Exception {
		HomeMapActivity home = home();
		com.baidu.mapapi.map.BaiduMap map = ((MapView) home.findViewById(R.id.map_location_venue)).getMap();
		((com.baidu.location.LocationClient) org.robolectric.util.ReflectionHelpers.getField(home, "locationClient")).stop();
		map.setMyLocationData(null); // the map's own client has reported no fix yet
		click(home.findViewById(R.id.img_finder));
		// With no fix, the map centres on AppContext's latitude and longitude, within 1e-6
		// degrees.
		assertEquals(AppContext.latitude, map.getMapStatus().target.latitude, 1e-6);
		assertEquals(AppContext.longitude, map.getMapStatus().target.longitude, 1e-6);
	}

	@Test
	public void markerPopupListsTheEventsThere() throws Exception {
		String[] me = as("13900100005");
		// Three events ten minutes apart at one spot share one marker; the first one's id is kept
		// to check the detail intent.
		String first = event(me, "07:00");
		event(me, "07:10");
		event(me, "07:20");
		HomeMapActivity home = home();
		touch(home.findViewById(R.id.map_location_venue), 0, 0);
		View popup = popup();
		// Two seconds of looper time let the popup fill its event rows.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Any count is accepted here; it is parsed later to size the full list.
		assertTrue(text(popup, R.id.tv_event_count).matches("未来七天有\\d+个活动"));
		// A third row shows when at least three events are there.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.home_event_03).getVisibility());
		// The first row shows this test's first event, 07:00-23:00.
		assertTrue(text(popup.findViewById(R.id.home_event_01), R.id.tv_event_time).endsWith("07:00-23:00"));

		popup.findViewById(R.id.home_event_01).performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the tapped event's id.
		assertEquals(first, detail.getStringExtra("ieventsid"));
		popup.findViewById(R.id.img_home_event_more).performClick(); // "more": the marker's events, all of them
		ListView more = ((PullToRefreshListView) next(EventFilterList.class).findViewById(R.id.lv_good)).getRefreshableView();
		// Stripping non-digits leaves the number: "未来七天有5个活动" gives 5, so the full list must hold
		// 5 rows plus its headers.
		int count = Integer.parseInt(text(popup, R.id.tv_event_count).replaceAll("\\D", ""));
		await(() -> more.getAdapter().getCount() == count + more.getHeaderViewsCount());
		// The first row after the headers names the venue.
		assertEquals("东长安街球馆", text(more, more.getHeaderViewsCount(), R.id.tv1));
		popup.findViewById(R.id.tv_finder).performClick();
		// The finder icon opens the venue location screen.
		next(VenueLocationActivity.class);
	}

	@Test
	public void cityPickerMovesTheMap() throws Exception {
		// The event sits at the area's coordinates, so choosing the area centres the map on it.
		call(as("13900100007"), "eventssubmit", "data", "{deventsdate:'" + LocalDate.now().plusDays(1)
				+ "',stimefrom:'9:00',stimeto:'10:00',saddress:'天河体育中心',igisx:'23.124680',igisy:'113.361200'}"); // the seed's 天河区
		HomeMapActivity home = home();
		MapView map = home.findViewById(R.id.map_location_venue);
		TextView city = home.findViewById(R.id.city_textview);
		home.findViewById(R.id.city_textview).performClick();
		SelectCityListActivity picker = next(SelectCityListActivity.class);
		View letters = picker.findViewById(R.id.letterView_select_city);
		// Touches the letter bar at 4.5/28 of its height, the middle of the fifth of 28 equal
		// slots.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 4.5f / 28, 0)); // D
		ShadowLooper.idleMainLooper();
		ExpandableListView groups = picker.findViewById(R.id.explv_select_city);
		// groups: 我的位置, 热门城市, B, D, G, S
		assertEquals(3, ExpandableListView.getPackedPositionGroup(groups.getExpandableListPosition(groups.getFirstVisiblePosition())));
		((EditText) picker.findViewById(R.id.edt_search_select_city)).setText("广");
		// Typing one character filters the search list to a single city.
		ListView found = picker.findViewById(R.id.lv_select_city);
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(null, 0, 0);
		// Picking the city opens a grid with the city first and its areas after it, so position 1
		// is the first area.
		GridView areas = popup().findViewById(R.id.gv_city_list);
		assertEquals(3, areas.getAdapter().getCount()); // the city and its two areas
		areas.performItemClick(null, 1, 0);
		assertTrue(picker.isFinishing());
		// The picker's result is handed to the home screen by hand, since Robolectric does not
		// deliver it on its own.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("天河区", city.getText().toString());
		awaitAnswers();
		// The map centre moves to the area's latitude, the same as the event's igisx.
		assertEquals(23.12468, map.getMap().getMapStatus().target.latitude, 1e-6);
		touch(map, 0, 0); // the area's centre, where its event is
		assertEquals("天河体育中心", text(popup(), R.id.tv_address));

		// Dragging away first makes the later return to the device position observable.
		touch(map, 0, 3000);
		allowNextClick();
		home.findViewById(R.id.city_textview).performClick();
		picker = next(SelectCityListActivity.class);
		ExpandableListView list = picker.findViewById(R.id.explv_select_city);
		list.performItemClick(new View(picker), 3, 0); // 北京市, the first hot city: where I am
		await(picker::isFinishing);
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("我的位置", city.getText().toString());
		// Choosing the current city centres the map on the device longitude from the system
		// properties.
		assertEquals(Double.parseDouble(System.getProperty("yiqidong.longitude")), map.getMap().getMapStatus().target.longitude, 1e-6);
	}

	/** The home map with its banner panel open; returns the panel (three banners and "more"). */
	static LinearLayout banners(HomeMapActivity home) {
		// The panel fills asynchronously: three banners plus the more entry make four children.
		home.findViewById(R.id.img_banner).performClick();
		LinearLayout banners = home.findViewById(R.id.ll_banner_conner);
		// bannerLayout is read directly, since the test shares the activity's package.
		await(() -> banners.getChildCount() == 4 && home.bannerLayout.getVisibility() == View.VISIBLE);
		return banners;
	}

	@Test
	public void bannersOpenAWebPageOrNewsAndListAll() throws Exception {
		HomeMapActivity home = home();
		LinearLayout banners = banners(home);
		assertEquals("查看更多", ((TextView) banners.getChildAt(3)).getText().toString());
		// The third banner carries a web address, so it opens the web view with that address.
		banners.getChildAt(2).performClick();
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ValsaviaWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.base() + "/pages/about.html", web.getStringExtra("url"));

		// The more entry lists all four banners.
		banners.getChildAt(3).performClick();
		BannerListActivity all = next(BannerListActivity.class);
		ListView list = ((PullToRefreshListView) all.findViewById(R.id.ptrlv_coach_main)).getRefreshableView();
		await(() -> list.getAdapter().getCount() == 4 + list.getHeaderViewsCount());
		list.performItemClick(null, 4, 0); // the last banner; the real list has its pull header at 0
		NewsDetailActivity news = next(NewsDetailActivity.class);
		// The title is awaited, because the article loads after the screen starts.
		await(() -> "金牌教练入驻".equals(text(news.getWindow().getDecorView(), R.id.tv_title)));
	}

	@Test
	public void newsArticleFromABanner() throws Exception {
		banners(home()).getChildAt(0).performClick();
		NewsDetailActivity news = next(NewsDetailActivity.class);
		View page = news.getWindow().getDecorView();
		// The scroll content shows only after the article arrives.
		await(() -> news.findViewById(R.id.sc_main).getVisibility() == View.VISIBLE);
		assertEquals("周末羽毛球约战", text(page, R.id.tv_title));
		assertEquals("2026-01-10", text(page, R.id.tv_date));
		assertEquals("本周末全城羽毛球约战，报名即送球。", text(page, R.id.tv_newscontent));
	}

	@Test
	public void webPageSharesAndFollowsItsLinks() throws Exception {
		banners(home()).getChildAt(2).performClick();
		ValsaviaWebViewActivity web = next(ValsaviaWebViewActivity.class);
		WebView view = web.findViewById(R.id.webview);
		String loaded = shadowOf(view).getLastLoadedUrl();
		// The loaded address is the banner's with a device_id query appended.
		assertTrue(loaded, loaded.startsWith(server.base() + "/pages/about.html?device_id="));
		String page;
		// The test fetches the page itself to read its text and links.
		try (InputStream in = new URL(loaded).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page.contains("约球、订场、找教练"));

		ViewGroup bar = web.findViewById(R.id.topbar_web);
		bar.getChildAt(bar.getChildCount() - 1).performClick(); // the share icon
		popup().findViewById(R.id.tv_share_qq).performClick();
		// The share is checked through the first log entry under its tag, not through a real
		// share.
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.startsWith("shared to QQ"));

		// the page's links call the bridge the activity gave it as "android"
		Object bridge = shadowOf(view).getJavascriptInterface("android");
		// The method is found by reflection and made accessible, so it can be invoked even if the
		// bridge's class is not public.
		Method go = bridge.getClass().getMethod("goActivity", String.class);
		go.setAccessible(true);
		// Finds each android.goActivity("...") call in page order and passes its argument to the
		// bridge.
		Matcher link = Pattern.compile("android\\.goActivity\\(\"([^\"]+)\"\\)").matcher(page);
		List<String> opened = new ArrayList<>();
		while (link.find()) {
			go.invoke(bridge, link.group(1));
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Records the started screen's short class name plus any orderNo extra. If nothing
			// started, it records "closed" when the web screen is finishing, else "-".
			opened.add(started == null ? (web.isFinishing() ? "closed" : "-") : started.getComponent().getShortClassName()
					+ (started.hasExtra("orderNo") ? " " + started.getStringExtra("orderNo") : ""));
		}
		// The expected list follows the links' order in the page; the last link closes the web
		// screen.
		assertEquals(Arrays.asList("com.valsavia.model.venue.VenueMainActivity", "com.valsavia.model.coach.CoachMainActivity",
				"com.valsavia.model.dynamic.DynamicCreateActivity", "com.valsavia.model.pk.PkCreateActivity",
				"com.valsavia.model.pay.PayCommonActivity W0001", "closed"), opened);
	}

	@Test
	public void newVersionIsDownloadedWithProgress() throws Exception {
		// A higher published version makes the home screen offer an update; the finally block
		// restores the current one so other tests see none.
		server.publishVersion("2", "3.1.0", "修复问题");
		try {
			AppContext.networkConnected = true; // as on a fresh start (the flag is static)
			HomeMapActivity home = home();
			await(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
			Dialog update = ShadowAlertDialog.getLatestDialog();
			((AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// A one-element array holds the intent, because a lambda may only capture effectively
			// final locals.
			Intent[] start = new Intent[1];
			await(() -> (start[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
					&& start[0].getComponent().getClassName().equals(UpdateService.class.getName()));
			org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the SD card is in
			// The service is built with the captured intent and started by hand, since Robolectric
			// does not run started services itself.
			UpdateService service = Robolectric.buildService(UpdateService.class, start[0]).create().startCommand(0, 1).get();
			NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
			// The download runs asynchronously; notification id 1 appears when it ends.
			await(() -> shadowOf(nm).getNotification(1) != null);
			assertEquals("下载完毕", shadowOf(nm).getNotification(1).tickerText.toString());
			// The service stores the downloaded file's path under appVersion in the commonxxx
			// preferences.
			String apk = service.getSharedPreferences("commonxxx", 0).getString("appVersion", "");
			assertEquals("placeholder apk", new String(java.nio.file.Files.readAllBytes(new java.io.File(apk).toPath())));
			assertTrue(apk.startsWith(service.getExternalFilesDir(null).getPath())); // in the app's own folder, out of other apps' reach
			Intent install = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
			// The notification's install intent points at a content address that reads back the
			// same file.
			assertEquals("placeholder apk", new String(home.getContentResolver().openInputStream(install.getData()).readAllBytes()));
		} finally {
			server.publishVersion("1", "3.0.0", "当前已是最新版本");
		}
	}

	/** Tells the app (as Android would) that it is on Wi-Fi or on mobile data. */
	static void network(boolean wifi) {
		// Only the Wi-Fi entry changes; its connected or disconnected state follows the flag.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		// The broadcast reaches the app's receivers, and idling the main looper delivers it at
		// once.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The address of the newest post's first picture, in its row as the Dynamic tab's list makes it on showing it, once
	 * it shows (Glide crops both the thumbnail and the full picture to the grid cell, so their sizes don't tell them apart).
	 */
	static String picture(ListView list) {
		// Builds the first row after the headers, and then the first cell of its grid, through the
		// adapters instead of laid-out views.
		GridView grid = grid(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
		ImageView picture = grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_img);
		// The placeholder's width tells the loading picture apart from the loaded one.
		int placeholder = ((BitmapDrawable) picture.getResources().getDrawable(R.drawable.img_default, null)).getBitmap().getWidth();
		await(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() != placeholder);
		// The model field of Glide's request holds the address it loads.
		return ReflectionHelpers.getField(new BitmapImageViewTarget(picture).getRequest(), "model");
	}

	/** The first picture grid with pictures in a row. */
	static GridView grid(View v) {
		// A depth-first search returns this view if it is a grid with an adapter, else the first
		// match among its children in order, or null if there is none.
		if (v instanceof GridView && ((GridView) v).getAdapter() != null) {
			return (GridView) v;
		}
		// Non-group views skip the loop and give null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			GridView found = grid(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void picturesFullOnWifiThumbnailsOnMobileData() throws Exception {
		String[] me = as("13900100006");
		File png = File.createTempFile("photo", ".png");
		// Writes a blank 480x360 PNG to a temp file to post.
		ImageIO.write(new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB), "png", png);
		boolean[] posted = { false };
		// Posts directly through HttpHelper; onSuccess marks the post done when the reply contains
		// idynamicid.
		HttpHelper.publishDynamic(new HttpHelper.ResponseCallback() {
			@Override
			public void onFailure(com.squareup.okhttp.Request request, Exception e) {
			}

			@Override
			public void onSuccess(String response) {
				posted[0] = response.contains("idynamicid");
			}
		}, me[0], me[1], "新球拍", "", new ArrayList<>(Arrays.asList(png.getPath(), png.getPath()))); // two: a grid
		await(() -> posted[0]);

		AppContext.errorCode = 0; // a fresh start: no feed kept from an earlier visit (the flag is static)
		home().findViewById(R.id.rl_dynamic_home).performClick();
		HomeOtherActivity tabs = next(HomeOtherActivity.class);
		ListView list = ((PullToRefreshListView) tabs.findViewById(R.id.ptrlv_dynPK)).getRefreshableView();
		// Waits until the list holds at least one post row beyond its headers.
		await(() -> list.getCount() > list.getHeaderViewsCount());
		// On mobile data the picture address must end in ?thumb.
		network(false);
		String thumbnail = picture(list);
		assertTrue(thumbnail, thumbnail.endsWith("?thumb"));
		network(true);
		// On Wi-Fi the same picture loads without that suffix.
		assertEquals(thumbnail.substring(0, thumbnail.length() - "?thumb".length()), picture(list)); // the full picture
	}
}
