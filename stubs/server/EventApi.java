/*
 * Stands in for the backend's event and club methods (part of the server replacement, see StubServer):
 * eventsdistribution, eventslist, eventsdetail, eventssubmit, eventsdelete, eventsstart, eventsstop,
 * eventsaddress, eventsjoinsubmit, eventsjoinerlist, eventspayconfirm, evaluationlist, evaluationsubmit,
 * ecommentlist, ecommentary, clubeventsjoinsubmit, clubzeventscancel, clubeventsmembernotify, clubinvite,
 * clubinviteevents, clubjoinaudit.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;

final class EventApi {
	private EventApi() {}

	static final String[] EVENT_FIELDS = { "bselfball", "deventsdate", "igisx", "igisy", "iinviteqty", "ilastjoinhours",
			"imaxqty", "iqjtqhours", "iscycle", "ivenuesid", "mfeeman", "mfeewoman", "saddress", "slowlevel", "smethod",
			"sorganizer", "sorgmobile", "sremark", "ssite", "stimefrom", "stimeto", "suseball", "aadescribe" };

	static void register(StubServer s) {
		s.api.put("eventsdistribution", q -> {
			String from = q.s("deventsdate"), to = q.s("deventsdate2");
			Map<String, JSONObject> marks = new LinkedHashMap<>();
			for (JSONObject e : s.events.values()) {
				if (!"1".equals(e.getString("isaudit")) || "1".equals(e.getString("sstatus")) || "3".equals(e.getString("sstatus"))) continue;
				String d = e.getString("deventsdate");
				if (!StubServer.empty(from) && d.compareTo(from) < 0 || !StubServer.empty(to) && d.compareTo(to) > 0) continue;
				// markers around the map centre (20 km); events without a known place stay
				if (StubServer.meters(q.p.get("igisx"), q.p.get("igisy"), e.get("igisx"), e.get("igisy")) > 20000) continue;
				String key = e.getString("igisx") + "," + e.getString("igisy");
				JSONObject m = marks.get(key);
				if (m == null) {
					m = StubServer.pick(e, "saddress", "igisx", "igisy");
					m.put("ieventsqty", "0");
					marks.put(key, m);
				}
				m.put("ieventsqty", String.valueOf(StubServer.num(m.get("ieventsqty"), 0) + 1));
			}
			return StubServer.list(new JSONArray(new ArrayList<>(marks.values())));
		});
		s.api.put("eventslist", q -> {
			String uid = q.uid();
			boolean mine = "1".equals(q.s("ismine")), created = "1".equals(q.s("ismycreate"));
			if ((mine || created) && uid == null) throw new StubServer.Fail("请先登录");
			String[] at = q.at();
			String kw = q.s("keyword").trim();
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject e : s.events.values()) {
				if (mine) {
					if (myJoin(s, e, uid) == null) continue;
				} else if (created) {
					if (!uid.equals(e.getString("iuserid"))) continue;
				} else {
					if (!"1".equals(e.getString("isaudit"))) continue;
					String d = e.getString("deventsdate");
					if (!StubServer.empty(q.s("fromdate")) && d.compareTo(q.s("fromdate")) < 0) continue;
					if (!StubServer.empty(q.s("todate")) && d.compareTo(q.s("todate")) > 0) continue;
					if (kw.matches("-?[\\d.]+,-?[\\d.]+")) { // a marker's "lat,lng" (its popup and its "more" list)
						String[] ll = kw.split(",");
						if (!(Math.abs(StubServer.dbl(ll[0]) - StubServer.dbl(e.get("igisx"))) <= 1e-5 // an event with no place is at none
								&& Math.abs(StubServer.dbl(ll[1]) - StubServer.dbl(e.get("igisy"))) <= 1e-5)) continue;
					} else if (!kw.isEmpty() && !(e.getString("saddress") + e.getString("svenuesname") + e.getString("seventsno")
							+ e.getString("sorganizer") + e.getString("sremark")).contains(kw)) continue;
					if (!StubServer.empty(q.s("iregionalid")) && !q.s("iregionalid").equals(region(s, e))) continue;
				}
				found.add(e);
			}
			Comparator<JSONObject> byTime = Comparator.comparing(e -> e.getString("deventsdate") + pad(e.getString("stimefrom")));
			found.sort(mine || created ? byTime.reversed() : byTime);
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject e : found) items.add(listItem(s, e, uid, at));
			JSONObject o = StubServer.ok();
			JSONObject city = AccountApi.nearestCity(s, at);
			o.put("icityid", city == null ? "" : city.getString("cityid"));
			o.put("scityname", city == null ? "" : city.getString("cityname"));
			o.put("maxmembertype", "0");
			return StubServer.page(o, "items", items, q, 10);
		});
		s.api.put("eventsdetail", q -> {
			JSONObject e = event(s, q);
			String uid = q.uid();
			JSONObject o = StubServer.pick(e, "ieventsid", "seventsno", "deventsdate", "stimefrom", "stimeto", "sstatus",
					"sorganizer", "sorgmobile", "iscycle", "ilastjoinhours", "dlastjointime", "iqjtqhours", "bcanqj", "mfeeman",
					"mfeewoman", "aadescribe", "slowlevel", "smethod", "iinviteqty", "imaxqty", "ijoinqty", "suseball",
					"bselfball", "igoodqty", "svenuesname", "ivenuesid", "saddress", "ssite", "sremark", "prevorderno",
					"bnewbook", "noticecontent", "igisx", "igisy", "iuserid", "isaudit");
			o.put("slogofile", s.img(e.getString("slogofile")));
			mine(s, o, e, uid);
			String[] at = q.at();
			o.put("distance", StubServer.distText(StubServer.meters(at[0], at[1], e.get("igisx"), e.get("igisy"))));
			o.put("commentaryitems", topTags(e));
			JSONArray ji = new JSONArray();
			for (JSONObject j : s.joins.values()) {
				if (!e.getString("ieventsid").equals(j.getString("ieventsid"))) continue;
				JSONObject x = new JSONObject(true);
				x.put("sname", s.name(j.getString("iuserid")));
				x.put("shead", s.head(j.getString("iuserid")));
				x.put("icustomerid", j.getString("iuserid"));
				ji.add(x);
			}
			o.put("joinitems", ji);
			return o;
		});
		s.api.put("eventssubmit", q -> {
			JSONObject u = q.me();
			JSONObject d = JSON.parseObject(q.s("data"));
			if (d == null) throw new StubServer.Fail("活动信息不完整");
			JSONObject e;
			if (!StubServer.empty(q.s("ieventsid"))) {
				e = event(s, q);
				if (!u.getString("iuserid").equals(e.getString("iuserid"))) throw new StubServer.Fail("只有发起人可以修改活动");
			} else {
				e = new JSONObject(true);
				String id = s.id();
				e.put("ieventsid", id);
				e.put("seventsno", "E" + id);
				e.put("iuserid", u.getString("iuserid"));
				e.put("sstatus", "0");
				e.put("isaudit", "1");
				e.put("ijoinqty", "0");
				e.put("igoodqty", "0");
				e.put("isclubevents", "0");
				e.put("bnewbook", "1");
				e.put("prevorderno", "");
				e.put("noticecontent", "");
				e.put("slogofile", u.getString("head"));
				e.put("_tags", new JSONObject());
				e.put("dcreatetime", StubServer.now());
			}
			for (String k : EVENT_FIELDS) if (d.containsKey(k)) e.put(k, StubServer.str(d.get(k)));
			e.put("bcanqj", StubServer.str(d.getOrDefault("canqj", StubServer.str(e.get("bcanqj")))));
			for (String k : EVENT_FIELDS) if (e.get(k) == null) e.put(k, "");
			if (StubServer.empty(e.getString("deventsdate")) || StubServer.empty(e.getString("stimefrom"))
					|| StubServer.empty(e.getString("stimeto"))) throw new StubServer.Fail("请选择活动时间");
			JSONObject v = s.venues.get(e.getString("ivenuesid"));
			if (v != null) {
				e.put("svenuesname", v.getString("name"));
				if (StubServer.empty(e.getString("saddress"))) e.put("saddress", v.getString("address"));
				e.put("igisx", v.getString("igisx"));
				e.put("igisy", v.getString("igisy"));
			} else {
				e.put("svenuesname", "");
				if (StubServer.empty(e.getString("saddress"))) throw new StubServer.Fail("请选择球馆或活动地点");
			}
			if (StubServer.empty(e.getString("sorganizer"))) e.put("sorganizer", u.getString("sname"));
			if (StubServer.empty(e.getString("sorgmobile"))) e.put("sorgmobile", u.getString("sfactmobile"));
			// Whole yuan: the join popup reads the fees with Integer.parseInt.
			e.put("mfeeman", StubServer.dec(e.get("mfeeman")).stripTrailingZeros().toPlainString());
			e.put("mfeewoman", StubServer.dec(e.get("mfeewoman")).stripTrailingZeros().toPlainString());
			e.put("dlastjointime", lastJoin(e));
			s.events.put(e.getString("ieventsid"), e);
			JSONObject o = StubServer.ok("发布成功");
			o.put("ieventsid", e.getString("ieventsid"));
			o.put("iclubeventsid", e.getString("ieventsid"));
			o.put("seventsno", e.getString("seventsno"));
			return o;
		});
		s.api.put("eventsdelete", q -> {
			JSONObject e = own(s, q);
			for (Iterator<JSONObject> it = s.joins.values().iterator(); it.hasNext();) {
				JSONObject j = it.next();
				if (!e.getString("ieventsid").equals(j.getString("ieventsid"))) continue;
				JSONObject ord = s.orders.get(j.getString("orderno"));
				if (ord != null) s.refund(ord, "活动取消退款");
				s.notice(j.getString("iuserid"), 3, "活动取消", "您报名的活动" + e.getString("seventsno") + "已被发起人取消，费用已退回余额",
						e.getString("iuserid"), e.getString("ieventsid"));
				it.remove();
			}
			s.events.remove(e.getString("ieventsid"));
			return StubServer.ok("删除成功");
		});
		s.api.put("eventsstop", q -> {
			own(s, q).put("sstatus", "3");
			return StubServer.ok();
		});
		s.api.put("eventsstart", q -> {
			JSONObject e = own(s, q);
			e.put("sstatus", full(e, 0) ? "2" : "0");
			return StubServer.ok();
		});
		s.api.put("eventsaddress", q -> {
			String kw = q.s("keyword").trim();
			String[] at = q.at();
			List<JSONObject> items = new ArrayList<>();
			Set<String> seen = new HashSet<>();
			for (JSONObject v : s.venues.values()) {
				if (!kw.isEmpty() && !(v.getString("name") + v.getString("address")).contains(kw)) continue;
				if (!StubServer.empty(q.s("iregionalid")) && !VenueApi.inRegion(s, v, q.s("iregionalid"))) continue;
				JSONObject o = new JSONObject(true);
				o.put("ivenuesid", v.getString("ivenuesid"));
				o.put("svenuesname", v.getString("name"));
				o.put("saddress", v.getString("address"));
				o.put("igisx", v.getString("igisx"));
				o.put("igisy", v.getString("igisy"));
				o.put("distance", StubServer.distText(StubServer.meters(at[0], at[1], v.get("igisx"), v.get("igisy"))));
				items.add(o);
			}
			for (JSONObject e : s.events.values()) {
				if (!StubServer.empty(e.getString("ivenuesid")) || !seen.add(e.getString("saddress"))) continue;
				if (!kw.isEmpty() && !e.getString("saddress").contains(kw)) continue;
				JSONObject o = StubServer.pick(e, "ivenuesid", "svenuesname", "saddress", "igisx", "igisy");
				o.put("distance", StubServer.distText(StubServer.meters(at[0], at[1], e.get("igisx"), e.get("igisy"))));
				items.add(o);
			}
			return StubServer.page(StubServer.ok(), "items", items, q, 10);
		});
		s.api.put("eventsjoinsubmit", q -> {
			JSONObject u = q.me();
			String uid = u.getString("iuserid");
			JSONObject d = JSON.parseObject(q.s("data"));
			if (d == null) throw new StubServer.Fail("报名信息不完整");
			JSONObject prev = s.orders.get(q.s("orderno"));
			if (prev != null && uid.equals(prev.getString("_uid")) && !"1".equals(prev.getString("paid")))
				return StubServer.payFields(joinResult(prev), prev, u);
			JSONObject e = s.events.get(StubServer.str(d.get("ieventsid")));
			if (e == null) throw new StubServer.Fail("活动已删除");
			if (myJoin(s, e, uid) != null) throw new StubServer.Fail("您已报名该活动");
			if (!"0".equals(e.getString("sstatus"))) throw new StubServer.Fail("2".equals(e.getString("sstatus")) ? "活动人数已满" : "活动已停止报名");
			if (closed(e)) throw new StubServer.Fail("活动报名已截止");
			int men = StubServer.num(d.get("imanqty"), 0), women = StubServer.num(d.get("iwomanqty"), 0);
			if (men + women <= 0) throw new StubServer.Fail("请选择报名人数");
			if (full(e, men + women)) throw new StubServer.Fail("活动人数已满");
			BigDecimal fee = StubServer.dec(e.get("mfeeman")).multiply(BigDecimal.valueOf(men))
					.add(StubServer.dec(e.get("mfeewoman")).multiply(BigDecimal.valueOf(women)));
			JSONObject c = s.coupon(u, StubServer.str(d.get("scouponsno")));
			if (c != null && !"75".equals(c.getString("icouponstype"))) throw new StubServer.Fail("该优惠券不能用于活动");
			// a ticket card takes its mmoney dearest tickets off, as the pay screen does (EventPayActivity.calcCouponDiscount)
			List<BigDecimal> tickets = new ArrayList<>();
			for (int i = 0; i < men + women; i++) tickets.add(StubServer.dec(e.get(i < men ? "mfeeman" : "mfeewoman")));
			tickets.sort(Comparator.reverseOrder());
			BigDecimal cp = BigDecimal.ZERO;
			for (int i = 0; c != null && i < Math.min(StubServer.num(c.get("mmoney"), 0), tickets.size()); i++) cp = cp.add(tickets.get(i));
			String joinId = s.id();
			JSONObject ord = s.order(u, "event", "活动报名" + e.getString("seventsno"), fee, c, cp,
					"1".equals(StubServer.str(d.get("ispaybyyuqiubalance"))), StubServer.str(d.getOrDefault("paytype", "0")),
					() -> addJoin(s, e, u, joinId, men, women));
			ord.put("_event", e.getString("ieventsid"));
			ord.put("_join", joinId);
			JSONObject jj = s.joins.get(joinId);
			if (jj != null) jj.put("orderno", ord.getString("orderno"));
			return StubServer.payFields(joinResult(ord), ord, u);
		});
		s.api.put("eventsjoinerlist", q -> {
			JSONObject e = event(s, q);
			String uid = q.uid();
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject j : s.joins.values()) {
				if (!e.getString("ieventsid").equals(j.getString("ieventsid"))) continue;
				JSONObject x = StubServer.pick(j, "ijoinerid", "imanqty", "iwomanqty", "ipraiseqty", "sremark");
				x.put("sjoinername", s.name(j.getString("iuserid")));
				x.put("smobile", s.user(j.getString("iuserid")).getString("sfactmobile"));
				x.put("shead", s.head(j.getString("iuserid")));
				x.put("icustomerid", j.getString("iuserid"));
				JSONObject ev = uid == null ? null : j.getJSONObject("_evals").getJSONObject(uid);
				x.put("isevaluation", ev == null ? "0" : "1");
				x.put("ispraise", ev == null ? "0" : ev.getString("ispraise"));
				JSONArray tags = new JSONArray();
				if (ev != null && !StubServer.empty(ev.getString("evaluations")))
					for (String t : ev.getString("evaluations").split(",")) {
						JSONObject ti = new JSONObject();
						ti.put("sevaluation", t);
						tags.add(ti);
					}
				x.put("evaluationitems", tags);
				items.add(x);
			}
			JSONObject o = StubServer.page(StubServer.ok(), "items", items, q, 0);
			o.put("iammanager", e.getString("iuserid").equals(uid) ? "1" : "0");
			return o;
		});
		s.api.put("eventspayconfirm", q -> {
			JSONObject u = q.me();
			JSONObject e = event(s, q);
			JSONObject j = myJoin(s, e, u.getString("iuserid"));
			if (j == null) throw new StubServer.Fail("您没有报名该活动");
			if ("1".equals(j.getString("ispayconfirm"))) throw new StubServer.Fail("您已确认过");
			j.put("ispayconfirm", "1");
			JSONObject ord = s.orders.get(j.getString("orderno"));
			BigDecimal paid = ord == null ? BigDecimal.ZERO : StubServer.dec(ord.get("mtotal"));
			if (paid.signum() > 0) s.addIncome(s.user(e.getString("iuserid")), paid, "活动收入", "活动" + e.getString("seventsno"));
			s.notice(u.getString("iuserid"), 3, "扣费通知", "活动" + e.getString("seventsno") + "费用已结算", e.getString("iuserid"),
					e.getString("ieventsid")); // ibillid: the club event clubeventsmembernotify reads
			s.notice(u.getString("iuserid"), 3, "活动评价邀请", "请为活动" + e.getString("seventsno") + "评价", e.getString("iuserid"),
					e.getString("ieventsid"));
			return StubServer.ok();
		});
		s.api.put("evaluationlist", q -> StubServer.list(s.seedList("evaluationtags")));
		s.api.put("ecommentlist", q -> StubServer.list(s.seedList("commenttags")));
		s.api.put("evaluationsubmit", q -> {
			JSONObject u = q.me();
			JSONObject e = event(s, q);
			JSONObject j = s.joins.get(q.s("ijoinerid"));
			if (j == null || !e.getString("ieventsid").equals(j.getString("ieventsid"))) throw new StubServer.Fail("报名记录不存在");
			if (j.getJSONObject("_evals").containsKey(u.getString("iuserid"))) throw new StubServer.Fail("您已评价过");
			JSONObject ev = new JSONObject();
			ev.put("ispraise", "1".equals(q.s("ispraise")) ? "1" : "0");
			ev.put("evaluations", q.s("evaluations"));
			j.getJSONObject("_evals").put(u.getString("iuserid"), ev);
			if ("1".equals(q.s("ispraise"))) j.put("ipraiseqty", String.valueOf(StubServer.num(j.get("ipraiseqty"), 0) + 1));
			return StubServer.ok();
		});
		s.api.put("ecommentary", q -> {
			JSONObject u = q.me();
			JSONObject e = event(s, q);
			JSONObject j = myJoin(s, e, u.getString("iuserid"));
			if (j == null) throw new StubServer.Fail("您没有报名该活动");
			if ("1".equals(j.getString("iscomment"))) throw new StubServer.Fail("您已评价过");
			j.put("iscomment", "1");
			j.put("ispraise", "1".equals(q.s("ispraise")) ? "1" : "0");
			if ("1".equals(q.s("ispraise"))) e.put("igoodqty", String.valueOf(StubServer.num(e.get("igoodqty"), 0) + 1));
			JSONArray tags = StubServer.empty(q.s("comments")) ? new JSONArray() : JSON.parseArray(q.s("comments"));
			JSONObject counts = e.getJSONObject("_tags");
			for (int i = 0; i < tags.size(); i++) {
				String name = tags.getJSONObject(i).getString("scommentname");
				if (!StubServer.empty(name)) counts.put(name, counts.getIntValue(name) + 1);
			}
			return StubServer.ok();
		});

		// ---------------------------------------------------------- clubs (legacy)
		s.api.put("clubeventsjoinsubmit", q -> {
			JSONObject u = q.me();
			JSONArray a = JSON.parseArray(StubServer.empty(q.s("data")) ? "[]" : q.s("data"));
			for (int i = 0; i < a.size(); i++) {
				JSONObject x = a.getJSONObject(i);
				x.put("iclubid", q.s("iclubid"));
				x.put("iuserid", u.getString("iuserid"));
				x.put("isaddperson", q.s("isaddperson"));
				x.put("dtime", StubServer.now());
				s.clubjoins.add(x);
				// a player not yet in the club asks its organizer (the club's, else the club event's) to let them in
				JSONObject ev = s.events.get(StubServer.str(x.get("iclubeventsid")));
				JSONObject c = s.clubs.get(q.s("iclubid"));
				String boss = c != null && c.getString("iuserid") != null ? c.getString("iuserid") : ev == null ? null : ev.getString("iuserid");
				String me = u.getString("iuserid");
				if (boss != null && !boss.equals(me) && (c == null || !c.getJSONArray("members").contains(me)))
					s.notice(boss, 3, "新成员申请", u.getString("sname") + "申请加入球会", me, q.s("iclubid"));
			}
			JSONObject o = StubServer.ok("报名成功");
			o.put("bpaysuccess", "1");
			return o;
		});
		s.api.put("clubzeventscancel", q -> {
			q.me();
			JSONObject e = s.events.get(q.s("iclubzeventsid"));
			if (e == null) throw new StubServer.Fail("活动不存在");
			if (!q.uid().equals(e.getString("iuserid"))) throw new StubServer.Fail("只有发起人可以暂停活动");
			JSONObject p = new JSONObject();
			p.put("begindate", q.s("begindate"));
			p.put("enddate", q.s("enddate"));
			e.put("_paused", p);
			return StubServer.ok("暂停成功");
		});
		s.api.put("clubeventsmembernotify", q -> {
			JSONObject u = q.me();
			JSONObject e = s.events.get(q.s("iclubeventsid"));
			if (e == null) throw new StubServer.Fail("活动不存在");
			JSONObject o = StubServer.pick(e, "deventsdate", "stimefrom", "stimeto");
			int men = 0, women = 0, cameMen = 0, cameWomen = 0;
			for (JSONObject j : s.joins.values())
				if (e.getString("ieventsid").equals(j.getString("ieventsid"))) {
					men += StubServer.num(j.get("imanqty"), 0);
					women += StubServer.num(j.get("iwomanqty"), 0);
					if ("1".equals(j.getString("ispayconfirm"))) { // confirmed after the event (eventspayconfirm): came
						cameMen += StubServer.num(j.get("imanqty"), 0);
						cameWomen += StubServer.num(j.get("iwomanqty"), 0);
					}
				}
			// the member's own sign-up: what it cost and how it was paid
			JSONObject mine = myJoin(s, e, u.getString("iuserid"));
			JSONObject ord = mine == null ? null : s.orders.get(mine.getString("orderno"));
			o.put("sclubeventsname", StubServer.empty(e.getString("svenuesname")) ? e.getString("saddress") : e.getString("svenuesname"));
			o.put("dhandlertime", StubServer.now());
			o.put("ifeetype", StubServer.str(e.getString("aadescribe")).contains("AA") ? "1" : "0");
			o.put("mpersonfee", e.getString("mfeeman"));
			o.put("mpersonfeew", e.getString("mfeewoman"));
			o.put("mabsentfee", "0.00");
			o.put("mlandfee", "0.00");
			o.put("ishouldmanqty", String.valueOf(men));
			o.put("ishouldwomanqty", String.valueOf(women));
			o.put("ifactmanqty", String.valueOf(cameMen));
			o.put("ifactwomanqty", String.valueOf(cameWomen));
			o.put("ilostmanqty", String.valueOf(men - cameMen));
			o.put("ilostwomanqty", String.valueOf(women - cameWomen));
			o.put("sfeeformula", ord == null ? "0.00" : ord.getString("mtotal")); // shown as 总费用：…元
			o.put("mpaybyclubbalance", ord == null ? "0.00" : ord.getString("mbalancepay"));
			o.put("mpayonline", ord == null ? "0.00" : ord.getString("mfeebal"));
			o.put("mclubchange", "0.00");
			o.put("mclubbalance", StubServer.money(StubServer.dec(u.get("balance"))));
			return o;
		});
		s.api.put("clubinvite", q -> invite(s, q, "iclubid", "邀请好友加入球会"));
		s.api.put("clubinviteevents", q -> invite(s, q, "iclubeventsid", "邀请好友参加活动"));
		s.api.put("clubjoinaudit", q -> {
			JSONObject u = q.me();
			String club = q.s("iclubid"), who = q.s("ireqcustomerid");
			if (s.user(who) == null) throw new StubServer.Fail("用户不存在");
			JSONObject c = s.clubs.computeIfAbsent(club, k -> {
				JSONObject x = new JSONObject();
				x.put("iclubid", k);
				x.put("iuserid", u.getString("iuserid"));
				x.put("members", new JSONArray());
				return x;
			});
			boolean agree = !"0".equals(q.s("auditresult"));
			if (agree && !c.getJSONArray("members").contains(who)) c.getJSONArray("members").add(who);
			for (JSONObject m : s.messages.values())
				if (u.getString("iuserid").equals(m.getString("_to")) && "新成员申请".equals(m.getString("stitle"))
						&& club.equals(m.getString("ibillid")) && who.equals(m.getString("senderid")))
					m.put("shandlestatus", agree ? "已同意" : "已拒绝");
			s.notice(who, 3, "入会审核", agree ? "您的入会申请已通过" : "您的入会申请未通过", u.getString("iuserid"), club);
			return StubServer.ok();
		});
	}

	// ---------------------------------------------------------- helpers

	static JSONObject event(StubServer s, Req q) {
		JSONObject e = s.events.get(q.s("ieventsid"));
		if (e == null) throw new StubServer.Fail("活动已删除");
		return e;
	}

	static JSONObject own(StubServer s, Req q) {
		JSONObject u = q.me();
		JSONObject e = event(s, q);
		if (!u.getString("iuserid").equals(e.getString("iuserid"))) throw new StubServer.Fail("只有发起人可以操作");
		return e;
	}

	static JSONObject myJoin(StubServer s, JSONObject e, String uid) {
		if (uid == null) return null;
		for (JSONObject j : s.joins.values())
			if (e.getString("ieventsid").equals(j.getString("ieventsid")) && uid.equals(j.getString("iuserid"))) return j;
		return null;
	}

	static boolean full(JSONObject e, int more) {
		int cap = StubServer.num(e.get("iinviteqty"), 0);
		return cap > 0 && StubServer.num(e.get("ijoinqty"), 0) + more >= cap + (more > 0 ? 1 : 0);
	}

	static String pad(String t) {
		return t != null && t.length() == 4 ? "0" + t : StubServer.str(t);
	}

	static Date start(JSONObject e) {
		try {
			return new SimpleDateFormat("yyyy-MM-ddHH:mm").parse(e.getString("deventsdate") + e.getString("stimefrom"));
		} catch (Exception x) {
			return null;
		}
	}

	static String lastJoin(JSONObject e) {
		Date d = start(e);
		if (d == null) return "";
		long t = d.getTime() - StubServer.num(e.get("ilastjoinhours"), 0) * 3600_000L;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
	}

	static boolean closed(JSONObject e) {
		Date d = start(e);
		return d != null && System.currentTimeMillis() > d.getTime() - StubServer.num(e.get("ilastjoinhours"), 0) * 3600_000L;
	}

	static String region(StubServer s, JSONObject e) {
		JSONObject v = s.venues.get(e.getString("ivenuesid"));
		return v == null ? "" : v.getString("iregionalid");
	}

	static void addJoin(StubServer s, JSONObject e, JSONObject u, String joinId, int men, int women) {
		JSONObject j = new JSONObject(true);
		j.put("ijoinerid", joinId);
		j.put("ieventsid", e.getString("ieventsid"));
		j.put("iuserid", u.getString("iuserid"));
		j.put("imanqty", String.valueOf(men));
		j.put("iwomanqty", String.valueOf(women));
		j.put("ispayconfirm", "0");
		j.put("iscomment", "0");
		j.put("ispraise", "0");
		j.put("ipraiseqty", "0");
		j.put("sremark", "");
		j.put("_evals", new JSONObject());
		for (JSONObject o : s.orders.values()) if (joinId.equals(o.getString("_join"))) j.put("orderno", o.getString("orderno"));
		s.joins.put(joinId, j);
		e.put("ijoinqty", String.valueOf(StubServer.num(e.get("ijoinqty"), 0) + men + women));
		if (full(e, 0) && "0".equals(e.getString("sstatus"))) e.put("sstatus", "2");
		if (!u.getString("iuserid").equals(e.getString("iuserid")))
			s.notice(e.getString("iuserid"), 3, "活动报名", u.getString("sname") + "报名了您的活动" + e.getString("seventsno"),
					u.getString("iuserid"), e.getString("ieventsid"));
	}

	static JSONObject joinResult(JSONObject ord) {
		JSONObject o = StubServer.ok();
		o.put("mfeemoney", ord.getString("mtotal"));
		o.put("mpaybyyuqiubalance", ord.getString("mbalancepay"));
		o.put("mpaybyclubbalance", "0.00");
		return o;
	}

	/** Per-viewer fields of an event (EventListBean / detail). */
	static void mine(StubServer s, JSONObject o, JSONObject e, String uid) {
		JSONObject j = myJoin(s, e, uid);
		o.put("ismyjoin", j == null ? "0" : "1");
		o.put("imanqty", j == null ? "0" : j.getString("imanqty"));
		o.put("iwomanqty", j == null ? "0" : j.getString("iwomanqty"));
		o.put("ispayconfirm", j == null ? "0" : j.getString("ispayconfirm"));
		o.put("iscomment", j == null ? "0" : j.getString("iscomment"));
		o.put("ispraise", j == null ? "0" : j.getString("ispraise"));
		JSONObject ord = j == null ? null : s.orders.get(j.getString("orderno"));
		o.put("mfeemoney", ord == null ? "0.00" : ord.getString("mtotal"));
	}

	static JSONObject listItem(StubServer s, JSONObject e, String uid, String[] at) {
		JSONObject o = StubServer.pick(e, "ieventsid", "seventsno", "deventsdate", "stimefrom", "stimeto", "saddress",
				"sorganizer", "sorgmobile", "mfeeman", "mfeewoman", "ijoinqty", "iinviteqty", "dlastjointime", "bcanqj",
				"isaudit", "sstatus", "igoodqty", "isclubevents", "aadescribe", "svenuesname", "igisx", "igisy");
		o.put("slogofile", s.img(e.getString("slogofile")));
		mine(s, o, e, uid);
		o.put("distance", StubServer.distText(StubServer.meters(at[0], at[1], e.get("igisx"), e.get("igisy"))));
		o.put("commentaryitems", topTags(e));
		return o;
	}

	static JSONArray topTags(JSONObject e) {
		JSONObject counts = e.getJSONObject("_tags");
		List<String> names = new ArrayList<>(counts == null ? Collections.emptySet() : counts.keySet());
		names.sort((a, b) -> counts.getIntValue(b) - counts.getIntValue(a));
		JSONArray a = new JSONArray();
		for (int i = 0; i < names.size() && i < 3; i++) {
			JSONObject t = new JSONObject();
			t.put("scommentary", names.get(i));
			a.add(t);
		}
		return a;
	}

	static JSONObject invite(StubServer s, Req q, String idKey, String title) {
		JSONObject u = q.me();
		String to = q.s("icustomerid");
		if (s.user(to) == null) throw new StubServer.Fail("用户不存在");
		String bill = q.s(idKey);
		JSONObject e = s.events.get(bill);
		String what = "iclubid".equals(idKey) ? "球会" : e == null ? "活动" : "活动" + e.getString("seventsno");
		s.notice(to, 3, title, u.getString("sname") + "邀请您加入" + what, u.getString("iuserid"), bill);
		return StubServer.ok("邀请已发送");
	}
}
