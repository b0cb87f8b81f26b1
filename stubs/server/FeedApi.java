/*
 * Stands in for the backend's feed, PK and topic methods (part of the server replacement, see StubServer):
 * dynpklist, dynamicandpk, dynamicdetail, dynamicpublish, dynamicremove, dynamicpraise, dynamicpraiselist,
 * dynamicback, dynamicbackremove, pkdetail, pkpublish, pkremove, pkpraise, pkpraiselist, pkback, pkbackremove,
 * topichot, topiclist.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FeedApi {
	private FeedApi() {}

	static void register(StubServer s) {
		s.api.put("dynpklist", q -> {
			String uid = q.uid();
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject f : newest(s)) {
				if ("1".equals(q.s("findtype"))) {
					if (uid == null || !(uid.equals(f.getString("_uid")) || s.isFriend(uid, f.getString("_uid")))) continue;
				}
				if (!StubServer.empty(q.s("ipubisherid")) && !q.s("ipubisherid").equals(f.getString("_uid"))) continue;
				items.add(item(s, f, uid));
			}
			JSONObject o = StubServer.ok();
			o.put("hottopics", hot(s));
			o.put("banneritems", banners(s));
			return StubServer.page(o, "items", items, q, 5);
		});
		s.api.put("dynamicandpk", q -> {
			String uid = q.uid();
			String pub = q.s("ipubisherid"), topic = q.s("itopicid");
			JSONObject t = s.topics.get(topic);
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject f : newest(s)) {
				if (!StubServer.empty(pub) && !pub.equals(f.getString("_uid"))) continue;
				if (!StubServer.empty(topic) && (t == null || !f.getString("scontent").contains(t.getString("stopic")))) continue;
				if (!StubServer.empty(q.s("iclubid")) && !q.s("iclubid").equals(f.getString("_club"))) continue;
				items.add(item(s, f, uid));
			}
			JSONObject o = StubServer.ok();
			JSONObject u = s.user(pub);
			if (u != null) {
				o.putAll(StubServer.pick(u, "sex", "slikeof", "iballage", "sremark", "ipopularity", "ifightcapacity"));
				o.put("usrname", u.getString("sname"));
				o.put("usrcode", u.getString("scustomercode"));
				o.put("head", s.img(u.getString("head")));
				o.put("ismyfriend", s.isFriend(uid, pub) ? "1" : "0");
			}
			if (t != null) o.put("stopic", t.getString("stopic"));
			return StubServer.page(o, "items", items, q, 5);
		});
		s.api.put("dynamicdetail", q -> detail(s, q, "0", q.s("idynamicid")));
		s.api.put("pkdetail", q -> detail(s, q, "1", q.s("ipkid")));
		s.api.put("dynamicpublish", q -> {
			JSONObject u = q.me();
			if (StubServer.empty(q.s("scontent")) && q.files.isEmpty()) throw new StubServer.Fail("请输入内容或选择图片");
			JSONObject f = post(s, u, "0", q);
			JSONArray imgs = new JSONArray();
			for (int i = 1; i <= 9; i++) if (q.files.containsKey("image" + i)) imgs.add(image(s, q.files.get("image" + i)));
			f.put("images", imgs);
			JSONObject o = StubServer.ok();
			o.put("idynamicid", f.getString("id"));
			return o;
		});
		s.api.put("pkpublish", q -> {
			JSONObject u = q.me();
			if (StubServer.empty(q.s("icent1")) || StubServer.empty(q.s("icent2"))) throw new StubServer.Fail("请输入比分");
			JSONObject f = post(s, u, "1", q);
			f.put("icent1", q.s("icent1"));
			f.put("icent2", q.s("icent2"));
			f.put("ivenuesid", q.s("ivenuesid"));
			JSONObject v = s.venues.get(q.s("ivenuesid"));
			f.put("svenuesname", v == null ? "" : v.getString("name"));
			if (v != null) f.put("saddress", v.getString("name"));
			JSONArray imgs = new JSONArray();
			for (String k : new String[] { "simagefile1", "simagefile2" }) if (q.files.containsKey(k)) imgs.add(image(s, q.files.get(k)));
			f.put("images", imgs);
			JSONObject o = StubServer.ok();
			o.put("ipkid", f.getString("id"));
			return o;
		});
		s.api.put("dynamicremove", q -> remove(s, q, "0", q.s("idynamicid")));
		s.api.put("pkremove", q -> remove(s, q, "1", q.s("ipkid")));
		s.api.put("dynamicpraise", q -> praise(s, q, "0", q.s("idynamicid")));
		s.api.put("pkpraise", q -> praise(s, q, "1", q.s("ipkid")));
		s.api.put("dynamicpraiselist", q -> praiseList(s, q, "0", q.s("idynamicid")));
		s.api.put("pkpraiselist", q -> praiseList(s, q, "1", q.s("ipkid")));
		s.api.put("dynamicback", q -> back(s, q, "0", q.s("idynamicid"), q.s("ibacktodynamicbackid")));
		s.api.put("pkback", q -> back(s, q, "1", q.s("ipkid"), q.s("ibacktopkbackid")));
		s.api.put("dynamicbackremove", q -> backRemove(s, q, q.s("idynamicbackid")));
		s.api.put("pkbackremove", q -> backRemove(s, q, q.s("ipkbackid")));
		s.api.put("topichot", q -> {
			String uid = q.uid();
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject f : newest(s)) items.add(item(s, f, uid));
			JSONObject o = StubServer.ok();
			o.put("hottopics", hot(s));
			o.put("banneritems", banners(s));
			return StubServer.page(o, "dynitems", items, q, 4);
		});
		s.api.put("topiclist", q -> {
			String kw = q.s("keyword").trim();
			List<JSONObject> items = new ArrayList<>();
			if (kw.isEmpty()) items.addAll(hot(s).toJavaList(JSONObject.class));
			else for (JSONObject t : s.topics.values())
				if (t.getString("stopic").contains(kw)) items.add(StubServer.pick(t, "itopicid", "stopic"));
			return StubServer.page(StubServer.ok(), "items", items, q, 20);
		});
	}

	// ---------------------------------------------------------- helpers

	static List<JSONObject> newest(StubServer s) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject f : s.feed.values()) l.add(0, f);
		return l;
	}

	static JSONObject post(StubServer s, JSONObject u, String type, Req q) {
		JSONObject f = new JSONObject(true);
		f.put("id", s.id());
		f.put("itype", type);
		f.put("_uid", u.getString("iuserid"));
		f.put("scontent", q.s("scontent"));
		f.put("saddress", q.s("saddress"));
		f.put("igisx", q.s("igisx"));
		f.put("igisy", q.s("igisy"));
		f.put("dtime", StubServer.now());
		f.put("praises", new JSONArray());
		f.put("icent1", "");
		f.put("icent2", "");
		f.put("ivenuesid", "");
		f.put("svenuesname", "");
		Matcher m = Pattern.compile("#[^#\\s]{1,20}#").matcher(q.s("scontent"));
		while (m.find()) {
			boolean known = false;
			for (JSONObject t : s.topics.values()) known |= t.getString("stopic").equals(m.group());
			if (!known) {
				JSONObject t = new JSONObject(true);
				t.put("itopicid", s.id());
				t.put("stopic", m.group());
				s.topics.put(t.getString("itopicid"), t);
			}
		}
		s.feed.put(f.getString("id"), f);
		return f;
	}

	static JSONObject image(StubServer s, String url) {
		JSONObject o = new JSONObject(true);
		o.put("simageurl", url);
		o.put("simageshortcut", url + "?thumb");
		int w = 0, h = 0;
		try {
			File f = s.fileOf(url);
			BufferedImage img = f == null ? null : javax.imageio.ImageIO.read(f);
			if (img != null) {
				w = img.getWidth();
				h = img.getHeight();
			}
		} catch (Throwable ignored) {
		}
		o.put("iwidth", w);
		o.put("iheight", h);
		return o;
	}

	static JSONArray topicsOf(StubServer s, String content) {
		JSONArray a = new JSONArray();
		for (JSONObject t : s.topics.values())
			if (StubServer.str(content).contains(t.getString("stopic"))) a.add(StubServer.pick(t, "itopicid", "stopic"));
		return a;
	}

	static JSONArray hot(StubServer s) {
		List<JSONObject> l = new ArrayList<>(s.topics.values());
		Map<String, Integer> uses = new HashMap<>();
		for (JSONObject t : l) {
			int n = num(t.get("ihot"));
			for (JSONObject f : s.feed.values()) if (f.getString("scontent").contains(t.getString("stopic"))) n++;
			uses.put(t.getString("itopicid"), n);
		}
		l.sort((a, b) -> uses.get(b.getString("itopicid")) - uses.get(a.getString("itopicid")));
		JSONArray a = new JSONArray();
		for (JSONObject t : l) a.add(StubServer.pick(t, "itopicid", "stopic"));
		return a;
	}

	static int num(Object o) { return StubServer.num(o, 0); }

	static JSONArray banners(StubServer s) {
		JSONArray a = new JSONArray();
		for (JSONObject b : s.banners.values()) a.add(AccountApi.banner(s, b));
		return a;
	}

	static JSONArray praiseItems(StubServer s, JSONObject f, int max) {
		JSONArray a = new JSONArray();
		JSONArray p = f.getJSONArray("praises");
		for (int i = 0; i < p.size() && (max <= 0 || i < max); i++) {
			JSONObject o = new JSONObject(true);
			o.put("ipraiseuserid", p.getString(i));
			o.put("spraisehead", s.head(p.getString(i)));
			o.put("spraiseusername", s.name(p.getString(i)));
			a.add(o);
		}
		return a;
	}

	static int backCount(StubServer s, JSONObject f) {
		int n = 0;
		for (JSONObject b : s.backs.values()) if (f.getString("id").equals(b.getString("_post"))) n++;
		return n;
	}

	static JSONObject item(StubServer s, JSONObject f, String uid) {
		JSONObject u = s.user(f.getString("_uid"));
		JSONObject o = StubServer.pick(f, "id", "itype", "scontent", "saddress", "dtime", "icent1", "icent2", "ivenuesid", "svenuesname");
		o.put("ipubisherid", f.getString("_uid"));
		o.put("name", u.getString("sname"));
		o.put("head", s.img(u.getString("head")));
		o.put("sex", u.getString("sex"));
		o.put("ismanager", StubServer.str(u.getOrDefault("ismanager", "0")));
		o.put("ipraiseqty", String.valueOf(f.getJSONArray("praises").size()));
		o.put("ibackqty", String.valueOf(backCount(s, f)));
		o.put("ismypraise", uid != null && f.getJSONArray("praises").contains(uid) ? "1" : "0");
		o.put("simageurllist", f.getJSONArray("images"));
		o.put("topicitems", topicsOf(s, f.getString("scontent")));
		o.put("praiseitems", praiseItems(s, f, 7));
		return o;
	}

	static JSONObject find(StubServer s, String type, String id) {
		JSONObject f = s.feed.get(id);
		if (f == null || !type.equals(f.getString("itype"))) throw new StubServer.Fail("0".equals(type) ? "该动态已删除" : "该PK已删除");
		return f;
	}

	static JSONObject detail(StubServer s, Req q, String type, String id) {
		JSONObject f = find(s, type, id);
		String uid = q.uid();
		JSONObject it = item(s, f, uid);
		JSONObject o = StubServer.pick(it, "ipubisherid", "ismanager", "dtime", "scontent", "saddress", "ipraiseqty", "ibackqty",
				"simageurllist", "topicitems", "praiseitems", "sex", "icent1", "icent2", "svenuesname", "ivenuesid");
		o.put("sname", it.getString("name"));
		o.put("shead", it.getString("head"));
		o.put("ismyfriend", s.isFriend(uid, f.getString("_uid")) ? "1" : "0");
		o.put("ispraise", it.getString("ismypraise"));
		List<JSONObject> backs = new ArrayList<>();
		for (JSONObject b : s.backs.values()) if (id.equals(b.getString("_post"))) backs.add(0, backItem(s, b, type));
		StubServer.page(o, "backitems", backs, q, 10);
		o.put("totalpageback", String.valueOf(Math.max(1, o.getIntValue("totalpage"))));
		o.remove("totalpage");
		return o;
	}

	static JSONObject backItem(StubServer s, JSONObject b, String type) {
		JSONObject o = new JSONObject(true);
		o.put("0".equals(type) ? "idynamicbackid" : "ipkbackid", b.getString("id"));
		o.put("ihfuserid", b.getString("ihfuserid"));
		o.put("shfname", s.name(b.getString("ihfuserid")));
		o.put("shfhead", s.head(b.getString("ihfuserid")));
		o.put("shfcontent", b.getString("shfcontent"));
		o.put("dhftime", b.getString("dhftime"));
		o.put("itouserid", b.getString("itouserid"));
		o.put("stoname", s.name(b.getString("itouserid")));
		o.put("0".equals(type) ? "ibacktodynamicbackid" : "ibacktopkbackid", b.getString("_parent"));
		return o;
	}

	static JSONObject remove(StubServer s, Req q, String type, String id) {
		JSONObject u = q.me();
		JSONObject f = find(s, type, id);
		if (!u.getString("iuserid").equals(f.getString("_uid"))) throw new StubServer.Fail("只能删除自己发布的内容");
		s.feed.remove(id);
		s.backs.values().removeIf(b -> id.equals(b.getString("_post")));
		return StubServer.ok();
	}

	static JSONObject praise(StubServer s, Req q, String type, String id) {
		String uid = q.me().getString("iuserid");
		JSONObject f = find(s, type, id);
		JSONArray p = f.getJSONArray("praises");
		JSONObject o = StubServer.ok();
		if (p.remove(uid)) o.put("flag", "0");
		else {
			p.add(0, uid);
			o.put("flag", "1");
			JSONObject owner = s.user(f.getString("_uid"));
			if (owner != null && !uid.equals(owner.getString("iuserid")))
				owner.put("ipopularity", String.valueOf(StubServer.num(owner.get("ipopularity"), 0) + 1));
		}
		o.put("ipraiseqty", String.valueOf(p.size()));
		return o;
	}

	static JSONObject praiseList(StubServer s, Req q, String type, String id) {
		JSONObject f = s.feed.get(id);
		List<Object> all = f == null || !type.equals(f.getString("itype")) ? new ArrayList<>() : praiseItems(s, f, 0);
		return StubServer.page(StubServer.ok(), "items", all, q, 10);
	}

	static JSONObject back(StubServer s, Req q, String type, String id, String parent) {
		JSONObject u = q.me();
		JSONObject f = find(s, type, id);
		if (StubServer.empty(q.s("shfcontent"))) throw new StubServer.Fail("请输入回复内容");
		String to = StubServer.empty(q.s("itouserid")) ? f.getString("_uid") : q.s("itouserid");
		JSONObject b = new JSONObject(true);
		b.put("id", s.id());
		b.put("_post", id);
		b.put("ihfuserid", u.getString("iuserid"));
		b.put("shfcontent", q.s("shfcontent"));
		b.put("dhftime", StubServer.now());
		b.put("itouserid", to);
		b.put("_parent", StubServer.str(parent));
		s.backs.put(b.getString("id"), b);
		if (!to.equals(u.getString("iuserid")) && s.user(to) != null)
			s.notice(to, 2, "0".equals(type) ? "动态回复" : "PK回复", u.getString("sname") + "回复了您：" + q.s("shfcontent"),
					u.getString("iuserid"), id);
		JSONObject o = backItem(s, b, type);
		return o;
	}

	static JSONObject backRemove(StubServer s, Req q, String id) {
		String uid = q.me().getString("iuserid");
		JSONObject b = s.backs.get(id);
		if (b == null) throw new StubServer.Fail("回复不存在");
		JSONObject f = s.feed.get(b.getString("_post"));
		if (!uid.equals(b.getString("ihfuserid")) && (f == null || !uid.equals(f.getString("_uid"))))
			throw new StubServer.Fail("只能删除自己的回复");
		s.backs.remove(id);
		return StubServer.ok();
	}
}
