/*
 * Stands in for the backend's friend and chat methods (part of the server replacement, see StubServer):
 * customerattention, customerfriendlist, customerlist, customerlistbyid, customernearby, messageto, and the
 * remove-friend form of banklist.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.*;

final class SocialApi {
	private SocialApi() {}

	static void register(StubServer s) {
		s.api.put("customerattention", q -> {
			JSONObject u = q.me();
			String me = u.getString("iuserid"), to = q.s("icustomerid");
			if (s.user(to) == null) throw new StubServer.Fail("用户不存在");
			if (me.equals(to)) throw new StubServer.Fail("不能添加自己为好友");
			boolean back = s.friends.contains(to + ">" + me);
			if (s.friends.add(me + ">" + to))
				s.notice(to, 0, back ? "加为好友" : "请求加为好友", u.getString("sname") + (back ? "和您成为了好友" : "加您为好友"), me, me);
			return StubServer.ok("加为好友成功");
		});
		s.api.put("customerfriendlist", q -> {
			String me = q.me().getString("iuserid");
			String kw = q.s("keyword").trim();
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject f : s.users.values()) {
				String id = f.getString("iuserid");
				if (id.equals(me) || !s.isFriend(me, id)) continue;
				if (!kw.isEmpty() && !(f.getString("sname") + f.getString("smobile") + f.getString("scustomercode")).contains(kw)) continue;
				JSONObject o = new JSONObject(true);
				o.put("ifriendid", id);
				o.put("sfriendname", f.getString("sname"));
				o.put("sfriendimage", s.img(f.getString("head")));
				o.put("ssex", f.getString("sex"));
				o.put("ismygoodfriend", s.friends.contains(me + ">" + id) && s.friends.contains(id + ">" + me) ? 1 : 0);
				o.put("dcreatetime", StubServer.now());
				o.put("ifriendage", f.getString("age"));
				o.put("ifriendballage", f.getString("iballage"));
				o.put("sfriendmobile", f.getString("sfactmobile"));
				o.put("sfriendremark", f.getString("sremark"));
				items.add(o);
			}
			return StubServer.page(StubServer.ok(), "items", items, q, 0);
		});
		s.api.put("customerlist", q -> {
			String me = q.me().getString("iuserid");
			String kw = q.s("keyword").trim();
			Set<String> phones = StubServer.empty(q.s("mobilelist")) ? null : new HashSet<>();
			if (phones != null) for (String p : q.s("mobilelist").split(",")) phones.add(p.replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", ""));
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject f : s.users.values()) {
				if (f.getString("iuserid").equals(me)) continue;
				if (phones != null) {
					if (!phones.contains(f.getString("smobile"))) continue;
				} else if (kw.isEmpty() || !(f.getString("sname") + "|" + f.getString("smobile") + "|" + f.getString("scustomercode")).contains(kw))
					continue;
				items.add(person(s, f));
			}
			return StubServer.page(StubServer.ok(), "items", items, q, 0);
		});
		s.api.put("customerlistbyid", q -> {
			q.me();
			List<JSONObject> items = new ArrayList<>();
			for (String id : q.s("useridlist").split(",")) {
				JSONObject f = s.user(id.trim());
				if (f == null) continue;
				JSONObject o = person(s, f);
				o.put("sremark", f.getString("sremark"));
				o.put("ssex", f.getString("sex"));
				o.put("iage", f.getString("age"));
				o.put("iballage", f.getString("iballage"));
				items.add(o);
			}
			return StubServer.page(StubServer.ok(), "items", items, q, 0);
		});
		s.api.put("customernearby", q -> {
			String me = q.me().getString("iuserid");
			String[] at = q.at();
			List<JSONObject> found = new ArrayList<>();
			Map<String, Double> dist = new HashMap<>();
			for (JSONObject f : s.users.values()) {
				double m = StubServer.meters(at[0], at[1], f.get("igisx"), f.get("igisy"));
				if (f.getString("iuserid").equals(me) || m < 0) continue;
				dist.put(f.getString("iuserid"), m);
				found.add(f);
			}
			found.sort(Comparator.comparingDouble(f -> dist.get(f.getString("iuserid"))));
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject f : found) {
				JSONObject o = new JSONObject(true);
				o.put("icustomerid", f.getString("iuserid"));
				o.put("scustomername", f.getString("sname"));
				o.put("scustomerimage", s.img(f.getString("head")));
				o.put("scustomersex", f.getString("sex"));
				o.put("iage", f.getString("age"));
				o.put("iballage", f.getString("iballage"));
				o.put("sremark", f.getString("sremark"));
				o.put("smobile", f.getString("sfactmobile"));
				o.put("distance", StubServer.distText(dist.get(f.getString("iuserid"))));
				o.put("ismygoodfriend", s.isFriend(me, f.getString("iuserid")) ? 1 : 0);
				items.add(o);
			}
			return StubServer.page(StubServer.ok(), "items", items, q, 10);
		});
		s.api.put("messageto", q -> {
			JSONObject u = q.me();
			String to = q.s("itocustomerid");
			if (s.user(to) == null) throw new StubServer.Fail("用户不存在");
			String image = q.files.get("simagefile");
			if (image == null && StubServer.empty(q.s("scontent"))) throw new StubServer.Fail("请输入消息内容");
			JSONObject m = new JSONObject(true);
			m.put("from", u.getString("iuserid"));
			m.put("to", to);
			m.put("scontent", image == null ? q.s("scontent") : "");
			m.put("simageurl", image == null ? "" : image);
			m.put("dtime", StubServer.now());
			s.chats.add(m);
			s.push(u.getString("iuserid"), to, "聊天消息", image == null ? q.s("scontent") : image, image != null);
			JSONObject o = StubServer.ok();
			o.putAll(m);
			return o;
		});
	}

	static JSONObject person(StubServer s, JSONObject f) {
		JSONObject o = new JSONObject(true);
		o.put("icustomerid", f.getString("iuserid"));
		o.put("scustomername", f.getString("sname"));
		o.put("scustomercode", f.getString("scustomercode"));
		o.put("head", s.img(f.getString("head")));
		o.put("sex", f.getString("sex"));
		o.put("smobile", f.getString("sfactmobile"));
		return o;
	}

	/** banklist with icustomerid: ends the friendship both ways. */
	static JSONObject unfriend(StubServer s, Req q) {
		String me = q.me().getString("iuserid"), other = q.s("icustomerid");
		if (!s.isFriend(me, other)) throw new StubServer.Fail("对方不是您的球友");
		s.friends.remove(me + ">" + other);
		s.friends.remove(other + ">" + me);
		return StubServer.ok("删除球友成功");
	}
}
