/*
 * Starts the app as the launcher does and checks where it goes. The manifest's launch intent opens
 * SplashActivity, whose delayed step opens GuideActivity on a first start and HomeMapActivity
 * after that. The other tests cover back on the splash screen, a start with no network, the guide
 * opened from the about screen, and a version check that gets no answer. launch and clickLastPage
 * are shared by the tests. send makes server data with the app's own request path before the home
 * map reads it.
 */
package com.valsavia.yiqidong.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.util.ArrayMap;
import com.baidu.mapapi.map.Marker;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.AppPaths;
import com.valsavia.home.result.HomeMapMarkBean;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start: what Android's launcher does (AppContext from the manifest, then SplashActivity), up to the home map. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	/**
	 * The intent comes from the package manager, so the splash screen gets the same launcher
	 * intent Android would give it.
	 */
	static SplashActivity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valsavia.yiqidong");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		System.out.println("Screen: " + splash.getClass().getName());
		return splash;
	}

	/**
	 * The guide has three pages. After moving to the last one, idling the looper lets the pager
	 * lay out its pages, and then every laid-out page with a click listener is clicked rather than
	 * one picked by index.
	 */
	static void clickLastPage(GuideActivity guide) {
		ViewPager pager = guide.findViewById(R.id.vp_guide);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
	}

	/** The README's start command runs this test: it prints each screen and saves a screenshot of the home map. */
	@Test
	public void launcherOpensTheGuideOnFirstStartThenTheHomeMap() throws Exception {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof com.valsavia.common.CrashHandler);
		assertNotNull(app.getPreferenceStore());
		// AppTest sets this value from the yiqidong.latitude property before each test.
		assertEquals(39.9087, AppContext.latitude, 1e-6);
		SplashActivity splash = launch();
		// Three seconds of idle time run the splash screen's delayed step, and that step finishes
		// the splash screen.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		GuideActivity guide = next(GuideActivity.class);
		System.out.println("Screen: " + guide.getClass().getName());
		clickLastPage(guide);
		HomeMapActivity home = next(HomeMapActivity.class);
		System.out.println("Screen: " + home.getClass().getName());
		ViewGroup banners = home.findViewById(R.id.ll_banner_conner);
		// The banners come from a server answer on another thread, so the test waits for them.
		await(() -> banners.getChildCount() > 0);
		System.out.println("Screenshot: " + screenshot(home, "home").getAbsolutePath());

		// a second start of the same version goes straight home
		launch();
		// After the guide has run once, the same version skips it.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		next(HomeMapActivity.class);
	}

	@Test
	public void backOnTheSplashScreenOpensNothingLater() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.valsavia.yiqidong");
		org.robolectric.android.controller.ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Sends one request as the app does and waits for its answer. */
	static String send(String r, String... keyValues) {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		// The one-slot array lets the callback hand back a result. A failure stores the
		// exception's text, so the wait ends and returns in both cases.
		String[] answer = new String[1];
		HttpHelper.sendRequest(r, new HttpHelper.ResponseCallback() {
			public void onFailure(com.squareup.okhttp.Request request, Exception e) {
				answer[0] = e.toString();
			}

			public void onSuccess(String response) {
				answer[0] = response;
			}
		}, params);
		await(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void theHomeMapShowsNearbyEventsTheBannerAndUnreadNotices() throws Exception {
		login("13900080001");
		String friend = UserSession.getInstance(RuntimeEnvironment.getApplication()).getUserId();
		login("13900080002");
		UserSession me = UserSession.getInstance(RuntimeEnvironment.getApplication());
		String mine = me.getUserId();
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		send("eventssubmit", "iuserid", me.getUserId(), "tokenkey", me.getTokenKey(), "data",
				"{\"saddress\":\"天坛公园球场\",\"igisx\":\"39.88\",\"igisy\":\"116.41\",\"deventsdate\":\""
						+ today + "\",\"stimefrom\":\"23:00\",\"stimeto\":\"23:30\",\"imaxqty\":\"4\"}");
		login("13900080001");
		send("customerattention", "iuserid", friend, "tokenkey",
				UserSession.getInstance(RuntimeEnvironment.getApplication()).getTokenKey(), "icustomerid", mine);
		login("13900080002");

		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().windowFocusChanged(true).get();
		// The map's markers are in a private list that fills when the nearby answer arrives, so
		// the test reads it by reflection and waits until it is not empty.
		java.lang.reflect.Field markers = HomeMapActivity.class.getDeclaredField("markers");
		markers.setAccessible(true);
		java.util.List<?> shown = (java.util.List<?>) markers.get(home);
		await(() -> !shown.isEmpty());
		Marker marker = (Marker) shown.get(0);
		// Each marker keeps its event bean in its extra-info bundle under the key markbean.
		assertEquals("天坛公园球场", ((HomeMapMarkBean) marker.getExtraInfo().getSerializable("markbean")).saddress);
		ViewGroup banners = home.findViewById(R.id.ll_banner_conner);
		await(() -> banners.getChildCount() > 0);
		await(() -> home.findViewById(R.id.imgv_new_news).getVisibility() == View.VISIBLE);
	}

	@Test
	public void withoutNetworkTheSplashOffersRetryAndExit() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved so that it can be put back before the retry that should
		// succeed.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Retrying while still offline starts nothing and shows a new dialog instead of reusing
		// this one.
		dialog.findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != dialog && again.isShowing());

		allowNextClick(); // the dialog ignores a second click on the same button within 800 ms
		shadowOf(cm).setActiveNetworkInfo(online);
		again.findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		next(GuideActivity.class);

		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity second = launch();
		// The cancel button on the offline dialog finishes the splash screen.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_cancle_charge_base_dialog).performClick();
		assertTrue(second.isFinishing());
	}

	@Test
	public void theGuideOpenedFromAboutGoesBack() {
		// With from=about, the last page finishes the guide instead of opening the home map.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("from", "about");
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		clickLastPage(guide);
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void theStartGoesOnWhenTheVersionCheckGetsNoAnswer() {
		AppPaths.serverUrl = "http://127.0.0.1:1/YuLifeInterface.ashx"; // nothing listens there
		launch();
		// The version check fails against the unused port, and the start still goes on to the
		// guide and the home map.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		clickLastPage(next(GuideActivity.class));
		HomeMapActivity home = next(HomeMapActivity.class);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(!home.isFinishing());
	}
}
