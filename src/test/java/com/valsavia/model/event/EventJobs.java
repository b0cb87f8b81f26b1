package com.valsavia.model.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.account.UserSession;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

/** Test helpers of the event jobs: a day string and an event made by the logged-in user through the server. */
public final class EventJobs {
	private EventJobs() {}

	public static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Posts r with the logged-in user's id and token and the given key/value pairs; returns the answer. */
	public static JSONObject post(StubServer server, String r, String... kv) {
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

	/** Creates an event of the logged-in user at an address (no venue); returns its id. */
	public static String create(StubServer server, String address, String day, String feeMan, String feeWoman) {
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
		return post(server, "eventssubmit", "data", d.toJSONString()).getString("ieventsid");
	}
}
