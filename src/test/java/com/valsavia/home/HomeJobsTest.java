package com.valsavia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.account.UserSession;
import com.valsavia.home.dynpk.DynpkFragment;
import com.valsavia.home.dynpk.FindFragment;
import com.valsavia.home.dynpk.UserCenterFragment;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;
import android.content.Intent;
import com.valsavia.model.event.activity.MyEventListActivity;
import com.valsavia.user.LoginActivity;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home map and the discovery screens it opens (issue 10). */
public class HomeJobsTest extends AppTest {

	/** Posts a method to the server replacement as that user {id, token} (data another user makes). */
	static JSONObject call(String[] who, String r, String... kv) throws Exception {
		StringBuilder body = new StringBuilder("r=" + r + "&iuserid=" + who[0] + "&tokenkey=" + who[1]);
		for (int i = 0; i < kv.length; i += 2) {
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Logs in a new phone through the login screen, waits for its session; returns {user id, token}. */
	static String[] as(String phone) {
		login(phone);
		UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
		await(() -> phone.equals(session.getMobile()));
		return new String[] { session.getUserId(), session.getTokenKey() };
	}

	static HomeMapActivity home() {
		return Robolectric.buildActivity(HomeMapActivity.class).setup().windowFocusChanged(true).get();
	}

	@Test
	public void tabsAndNewMessageDot() throws Exception {
		String[] friend = as("13900100002");
		String[] me = as("13900100001");
		call(friend, "customerattention", "icustomerid", me[0]);
		HomeMapActivity map = home();
		await(() -> map.findViewById(R.id.imgv_new_news).getVisibility() == View.VISIBLE);

		map.findViewById(R.id.ll_find).performClick();
		HomeOtherActivity tabs = next(HomeOtherActivity.class);
		assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fl_home) instanceof FindFragment);
		tabs.findViewById(R.id.rl_dynamic_home).performClick();
		await(() -> tabs.getSupportFragmentManager().findFragmentByTag("dynamicFragment") instanceof DynpkFragment);
		tabs.findViewById(R.id.rl_home_my).performClick();
		await(() -> tabs.getSupportFragmentManager().findFragmentByTag("userCenterFragment") != null);
		assertEquals(View.GONE, tabs.findViewById(R.id.rl_home_my).findViewById(R.id.imgv_new_news).getVisibility());
		tabs.findViewById(R.id.ll_home_home).performClick();
		assertTrue(tabs.isFinishing());
	}

	/** Creates an event of that user tomorrow at the device's location (the pom sets it). */
	static String event(String[] who) throws Exception {
		JSONObject d = new JSONObject();
		d.put("deventsdate", LocalDate.now().plusDays(1).toString());
		d.put("stimefrom", "19:00");
		d.put("stimeto", "21:00");
		d.put("saddress", "东长安街球馆");
		d.put("igisx", System.getProperty("yiqidong.latitude"));
		d.put("igisy", System.getProperty("yiqidong.longitude"));
		return call(who, "eventssubmit", "data", d.toJSONString()).getString("ieventsid");
	}

	@Test
	public void roleSwitchShowsJoinedAndCreatedCounts() throws Exception {
		HomeMapActivity guest = home();
		TextView status = guest.findViewById(R.id.tv_cur_status);
		assertEquals("您还未登录，请登录", status.getText().toString());
		guest.findViewById(R.id.tv_cur_status).performClick();
		next(LoginActivity.class);

		event(as("13900100003"));
		HomeMapActivity map = home();
		TextView state = map.findViewById(R.id.tv_cur_status);
		await(() -> state.getText().toString().equals("你已经参加了0个活动"));
		map.findViewById(R.id.tv_change).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("你已经创建了1个活动", state.getText().toString());
		assertEquals("发布活动", ((TextView) map.findViewById(R.id.tv_join_event)).getText().toString());
		map.findViewById(R.id.tv_cur_status).performClick();
		Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyEventListActivity.class.getName(), mine.getComponent().getClassName());
		assertEquals(1, mine.getIntExtra("action", -1));
	}
}
