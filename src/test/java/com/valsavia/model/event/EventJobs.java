package com.valsavia.model.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.account.UserSession;
import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.AppTest;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the event job tests: days, events made and joined through the server, users, popups. */
public abstract class EventJobs extends AppTest {

	public static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Posts r with the logged-in user's id and token and the given key/value pairs; returns the answer. */
	public static JSONObject post(String r, String... kv) {
		UserSession me = UserSession.getInstance(RuntimeEnvironment.getApplication());
		StringBuilder body = new StringBuilder("r=" + r + "&iuserid=" + me.getUserId() + "&tokenkey=" + me.getToken());
		try {
			for (int i = 0; i < kv.length; i += 2) {
				body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Creates an event of the logged-in user at an address (no venue), 19:00-21:00, 4 places; returns its id. */
	public static String create(String address, String day, String feeMan, String feeWoman) {
		JSONObject d = new JSONObject();
		d.put("deventsdate", day);
		d.put("stimefrom", "19:00");
		d.put("stimeto", "21:00");
		d.put("saddress", address);
		d.put("igisx", "22.54");
		d.put("igisy", "114.02");
		d.put("iinviteqty", "4");
		d.put("imaxqty", "4");
		d.put("mfeeman", feeMan);
		d.put("mfeewoman", feeWoman);
		return post("eventssubmit", "data", d.toJSONString()).getString("ieventsid");
	}

	/** Logs in as another user. */
	public static Activity loginAs(String phone) {
		return login(phone);
	}

	/** The event's detail as the app opens it, loaded. */
	public static EventDetailActivity detail(Activity from, String id) {
		Navigator.openEventDetail(from, id);
		EventDetailActivity detail = next(EventDetailActivity.class);
		await(() -> detail.eventDetail != null);
		return detail;
	}

	public static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Joins the event as the logged-in user through the server (men, women). */
	public static void join(String id, int men, int women) {
		assertEquals(null, post("eventsjoinsubmit", "data", "{\"ieventsid\":\"" + id + "\",\"imanqty\":\""
				+ men + "\",\"iwomanqty\":\"" + women + "\",\"ispaybyyuqiubalance\":\"1\"}").getString("errinfo"));
	}

	/** The first child view of the action bar that shows that text. */
	public static View barText(View bar, String text) {
		android.view.ViewGroup g = (android.view.ViewGroup) bar;
		for (int i = 0; i < g.getChildCount(); i++) {
			if (g.getChildAt(i) instanceof TextView && text.equals(((TextView) g.getChildAt(i)).getText().toString())) {
				return g.getChildAt(i);
			}
		}
		throw new AssertionError("no " + text);
	}


	/** The organizer of the last event made by ended(), and the joiner's login screen to start screens from. */
	public static com.valsavia.beans.User organizer;
	public static Activity joinerScreen;

	/**
	 * An event of the organizer that the joiner joined (free, 1 man, 1 woman) and that then ended (moved to yesterday);
	 * leaves the joiner logged in.
	 */
	public static String ended(String organizerPhone, String joinerPhone) {
		organizer = UserSession.getInstance(loginAs(organizerPhone)).getUser();
		String id = create("已结束的活动", day(2), "0", "0");
		joinerScreen = loginAs(joinerPhone);
		com.valsavia.beans.User j = UserSession.getInstance(joinerScreen).getUser();
		join(id, 1, 1);
		UserSession.saveUser(organizer);
		post("eventssubmit", "ieventsid", id, "data", "{\"deventsdate\":\"" + day(-1) + "\"}");
		UserSession.saveUser(j);
		return id;
	}

	/** Row i of a list (after its header), laid out. */
	public static View row(android.widget.ListView lv, int i) {
		lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 720, 20000);
		return lv.getChildAt(lv.getHeaderViewsCount() + i);
	}

	/** Pulls the list up from its end, as a finger would. */
	public static void pullUp(com.handmark.pulltorefresh.library.PullToRefreshListView list) {
		android.widget.ListView lv = list.getRefreshableView();
		row(lv, 0);
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 600, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 0, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 100, 0, 0));
	}
}
