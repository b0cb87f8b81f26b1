/*
 * Stands in for the backend's account, home, notice and region methods (part of the server replacement, see
 * StubServer): elogin, customergetscode, customermobilebind, usrinfo, addusrinfo, customertdimage, feedback,
 * androidversion, getmessageqty, banner, newsdetail, messagelist, messageremove, citylist, arealist.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

final class AccountApi {
	private AccountApi() {}

	static void register(StubServer s) {
		s.api.put("customergetscode", q -> {
			String phone = q.s("smobile");
			if (!phone.matches("1\\d{10}")) throw new StubServer.Fail("请输入正确的手机号码");
			String code = String.valueOf(1000 + s.rnd.nextInt(9000));
			s.smsCodes.put(phone, new String[] { code, String.valueOf(System.currentTimeMillis()) });
			s.lastCodes.put(phone, code);
			s.lastSms.put(phone, "您的17动注册验证码是" + code + "，10分钟内有效。");
			System.out.println("SMS to " + phone + ": " + s.lastSms.get(phone));
			return StubServer.ok();
		});
		s.api.put("elogin", q -> {
			String phone = q.s("smobile");
			if (StubServer.empty(phone)) throw new StubServer.Fail("请输入手机号码");
			JSONObject u = byPhone(s, phone);
			if (!StubServer.empty(q.s("svalidatecode"))) {
				checkCode(s, phone, q.s("svalidatecode"));
				if (u == null) u = s.newUser(phone);
				u.put("activestatus", "1"); // the code proves the phone
			} else {
				if (u == null || StubServer.empty(q.s("spassword")) || !q.s("spassword").equals(u.getString("spassword")))
					throw new StubServer.Fail("登录已失效，请重新登录");
			}
			return login(s, q, u);
		});
		s.api.put("customermobilebind", q -> {
			JSONObject u = q.me();
			String phone = q.s("smobile");
			if (!phone.matches("1\\d{10}")) throw new StubServer.Fail("请输入正确的手机号码");
			JSONObject other = byPhone(s, phone);
			if (other != null && other != u) throw new StubServer.Fail("该手机号已绑定其他账号");
			checkCode(s, phone, q.s("svalidatecode"));
			u.put("sfactmobile", phone); // smobile stays the saved login name (auto-login); both phones log in
			u.put("activestatus", "1");
			return login(s, q, u);
		});
		s.api.put("usrinfo", q -> {
			JSONObject u = q.me();
			JSONObject o = StubServer.pick(u, "sex", "age", "sqqno", "sfactmobile", "iballage", "slikeof", "sremark",
					"isauthentication", "balance", "scustomercode", "point");
			o.put("head", s.img(u.getString("head")));
			o.put("usrname", u.getString("sname"));
			o.put("iuserid", u.getString("iuserid"));
			return o;
		});
		s.api.put("addusrinfo", q -> {
			JSONObject u = q.me();
			if (q.files.containsKey("head")) u.put("head", q.files.get("head"));
			if (q.p.containsKey("usrname")) {
				if (StubServer.empty(q.s("usrname"))) throw new StubServer.Fail("昵称不能为空");
				u.put("sname", q.s("usrname"));
			}
			if (q.p.containsKey("sex")) u.put("sex", "1".equals(q.s("sex")) ? "女" : "男");
			for (String k : new String[] { "age", "sqqno", "iballage", "slikeof", "sremark" })
				if (q.p.containsKey(k)) u.put(k, q.s(k));
			return StubServer.ok();
		});
		s.api.put("customertdimage", q -> {
			JSONObject u = q.me();
			// a QR code of the user's invite link (the one the invite screen shares), kept as a served file
			String code = "YQ" + u.getString("iuserid"), name = "qr_" + u.getString("iuserid") + ".png";
			com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(
					"http://www.badminton-app.example/ht/invitationcode.html?invid=" + code, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
			java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 300; x++)
				for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			javax.imageio.ImageIO.write(img, "png", new java.io.File(s.filesDir, name));
			JSONObject o = StubServer.ok();
			o.put("stdimageurl", s.img(name));
			o.put("sinvitecode", code);
			return o;
		});
		s.api.put("feedback", q -> {
			JSONObject f = new JSONObject(true);
			f.put("iuserid", q.uid() == null ? "" : q.uid());
			f.put("describe", q.s("describe"));
			f.put("time", StubServer.now());
			s.feedbacks.add(f);
			System.out.println("feedback from " + f.getString("iuserid") + ": " + q.s("describe"));
			return StubServer.ok();
		});
		s.api.put("androidversion", q -> {
			JSONObject v = s.seed.getJSONObject("version");
			JSONObject o = v == null ? new JSONObject() : StubServer.pick(v, "versioncode", "versionname", "versionDes", "androidurl");
			if (StubServer.empty(o.getString("versioncode"))) o.put("versioncode", "1");
			o.put("androidurl", s.img(StubServer.empty(o.getString("androidurl")) ? "seed_update.apk" : o.getString("androidurl")));
			return o;
		});

		// ---------------------------------------------------------- home and notices
		s.api.put("getmessageqty", q -> {
			JSONObject o = StubServer.ok();
			String uid = q.uid();
			int[] unread = new int[4];
			int total = 0, club = 0;
			for (JSONObject m : s.messages.values()) {
				if (!m.getString("_to").equals(uid) || !"0".equals(m.getString("isread"))) continue;
				unread[m.getIntValue("_cat")]++;
				total++;
				if (m.getString("stitle").contains("球会") || "新成员申请".equals(m.getString("stitle"))) club++;
			}
			int joined = 0, created = 0;
			if (uid != null) {
				for (JSONObject j : s.joins.values()) if (uid.equals(j.getString("iuserid"))) joined++;
				for (JSONObject e : s.events.values()) if (uid.equals(e.getString("iuserid"))) created++;
			}
			o.put("messageqty", total);
			o.put("sysmessageqty", String.valueOf(unread[0]));
			o.put("dynmessageqty", String.valueOf(unread[2]));
			o.put("emessageqty", String.valueOf(unread[3]));
			o.put("clubmessageqty", String.valueOf(club));
			o.put("eventsqty", String.valueOf(joined));
			o.put("createeventsqty", String.valueOf(created));
			o.put("venuesqty", String.valueOf(s.venues.size()));
			JSONObject city = nearestCity(s, q.at());
			o.put("city", city == null ? "" : city.getString("cityname"));
			o.put("noticecontent", StubServer.str(s.seed.getString("noticecontent")));
			return o;
		});
		s.api.put("banner", q -> {
			List<JSONObject> all = new ArrayList<>();
			for (JSONObject b : s.banners.values()) all.add(banner(s, b));
			return StubServer.page(StubServer.ok(), "items", all, q, 10);
		});
		s.api.put("newsdetail", q -> {
			JSONObject b = s.banners.get(q.s("iid"));
			if (b == null) throw new StubServer.Fail("资讯不存在");
			JSONObject o = StubServer.pick(b, "title", "date", "describe");
			if (StubServer.empty(o.getString("title"))) o.put("title", b.getString("name"));
			o.put("simageurl", s.img(b.getString("simageurl")));
			return o;
		});
		s.api.put("messagelist", q -> {
			String uid = q.me().getString("iuserid");
			int cat = q.i("gettype", 0);
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject m : s.messages.values())
				if (uid.equals(m.getString("_to")) && m.getIntValue("_cat") == cat) mine.add(0, m);
			List<JSONObject> shown = new ArrayList<>();
			for (JSONObject m : mine)
				shown.add(StubServer.pick(m, "icusmessageid", "stitle", "scontent", "sendtime", "isread", "sender", "senderid",
						"ibillid", "shandlestatus"));
			JSONObject o = StubServer.page(StubServer.ok(), "items", shown, q, 10);
			// the message lists replace their rows only while totalpage > pageindex: an empty first page counts as one
			if (o.getIntValue("totalpage") == 0) o.put("totalpage", 1);
			for (Object x : o.getJSONArray("items"))
				s.messages.get(((JSONObject) x).getString("icusmessageid")).put("isread", "1");
			return o;
		});
		s.api.put("messageremove", q -> {
			String uid = q.me().getString("iuserid");
			JSONObject m = s.messages.get(q.s("icusmessageid"));
			if (m == null || !uid.equals(m.getString("_to"))) throw new StubServer.Fail("消息不存在");
			s.messages.remove(q.s("icusmessageid"));
			return StubServer.ok();
		});

		// ---------------------------------------------------------- regions
		s.api.put("citylist", q -> {
			JSONArray items = new JSONArray();
			JSONObject gps = nearestCity(s, q.at());
			if (gps != null) items.add(city(gps, "1"));
			List<JSONObject> rest = new ArrayList<>();
			for (JSONObject c : s.cities.values()) if (c != gps && "2".equals(c.getString("citytype"))) items.add(city(c, "2"));
			for (JSONObject c : s.cities.values()) if (c != gps && !"2".equals(c.getString("citytype"))) rest.add(city(c, "0"));
			rest.sort(Comparator.comparing(c -> c.getString("sortletters")));
			items.addAll(rest);
			return StubServer.list(items);
		});
		s.api.put("arealist", q -> {
			JSONArray items = new JSONArray();
			JSONObject c = s.cities.get(q.s("cityid"));
			for (JSONObject a : s.areas.values()) {
				if (!q.s("cityid").equals(a.getString("cityid"))) continue;
				JSONObject o = StubServer.pick(a, "areaid", "areaname");
				o.put("uareaname", c == null ? "" : c.getString("cityname"));
				o.put("areafullname", (c == null ? "" : c.getString("cityname")) + a.getString("areaname"));
				items.add(o);
			}
			return StubServer.list(items);
		});
	}

	static JSONObject byPhone(StubServer s, String phone) {
		for (JSONObject u : s.users.values())
			if (phone.equals(u.getString("smobile")) || phone.equals(u.getString("sfactmobile"))) return u;
		return null;
	}

	static void checkCode(StubServer s, String phone, String code) {
		String[] c = s.smsCodes.get(phone);
		if (StubServer.empty(code)) throw new StubServer.Fail("请输入验证码");
		if (c == null || !c[0].equals(code)) throw new StubServer.Fail("验证码错误");
		if (System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60 * 1000L) throw new StubServer.Fail("验证码已过期");
		s.smsCodes.remove(phone);
	}

	static JSONObject login(StubServer s, Req q, JSONObject u) {
		u.put("tokenkey", UUID.randomUUID().toString().replace("-", ""));
		if (!StubServer.empty(q.s("system_id"))) {
			// the push client logs in with the device id up to "_2.1" (NotifyInitTask)
			s.devices.put(q.s("system_id"), u.getString("iuserid"));
			s.devices.put(q.s("system_id").split("_2.1")[0], u.getString("iuserid"));
		}
		s.flushPending(u.getString("iuserid"));
		JSONObject o = StubServer.pick(u, "iuserid", "tokenkey", "smobile", "spassword", "sid", "sfactmobile", "sname",
				"usrtype", "scustomercode", "activestatus");
		o.put("head", s.img(u.getString("head")));
		return o;
	}

	static JSONObject banner(StubServer s, JSONObject b) {
		JSONObject o = StubServer.pick(b, "name", "describe", "position");
		o.put("iid", StubServer.num(b.get("iid"), 0));
		o.put("itype", StubServer.num(b.get("itype"), 0));
		String url = StubServer.str(b.getString("url"));
		o.put("url", url.startsWith("/") ? s.base() + url : url);
		o.put("slinkurl", o.getString("url"));
		o.put("simageurl", s.img(b.getString("simageurl")));
		o.put("sbannerurl", o.getString("simageurl"));
		o.put("sharelogofile", s.img(StubServer.str(b.getString("sharelogofile"))));
		return o;
	}

	static JSONObject nearestCity(StubServer s, String[] at) {
		JSONObject best = null;
		double bd = Double.MAX_VALUE;
		for (JSONObject c : s.cities.values()) {
			double d = StubServer.meters(at[0], at[1], c.get("igisx"), c.get("igisy"));
			if (d >= 0 && d < bd) {
				bd = d;
				best = c;
			}
		}
		return best;
	}

	static JSONObject city(JSONObject c, String type) {
		JSONObject o = new JSONObject(true);
		o.put("cityid", c.getString("cityid"));
		o.put("citycode", c.getString("cityid"));
		o.put("cityname", c.getString("cityname"));
		o.put("citytype", type);
		o.put("sortletters", StubServer.str(c.getString("sortletters")));
		return o;
	}
}
