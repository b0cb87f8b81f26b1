/*
 * Stands in for the backend's venue, booking and coach methods (part of the server replacement, see StubServer):
 * venueslist, venueslistchoose, venuesdetail2_1, venuespics, venuesregister, venuesmemberadd, venuesordernew,
 * venuesordersubmitnew, venuesorderclose, venuesorderdetailnew, venuesorder, venuesordersubmit, venuesorderadd,
 * venuesorderquery, venuesorderdel, coachlist, coachdetail, coachregister, coachbooksubmit, trainordersubmit,
 * activityjoin.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.*;

final class VenueApi {
	private VenueApi() {}

	static void register(StubServer s) {
		s.api.put("venueslist", q -> {
			String[] at = q.at();
			String kw = q.s("keyword").trim();
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject v : s.venues.values()) {
				if (!kw.isEmpty() && !(v.getString("name") + v.getString("address")).contains(kw)) continue;
				if (!StubServer.empty(q.s("iregionalid")) && !inRegion(s, v, q.s("iregionalid"))) continue;
				if ("1".equals(q.s("isvip")) && sites(v, "1").isEmpty()) continue;
				if ("1".equals(q.s("isbathroom")) && !Arrays.asList(StubServer.str(v.getString("character")).split("&")).contains("3")) continue;
				if ("1".equals(q.s("iscoarch")) && !hasCoach(s, v)) continue;
				found.add(v);
			}
			byDistance(found, at);
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject v : found) {
				JSONObject o = StubServer.pick(v, "price", "oriprice", "address", "iregionalid", "discountitems");
				o.put("iid", v.getString("ivenuesid"));
				o.put("name", v.getString("name"));
				o.put("simageurl", s.img(v.getString("simageurl")));
				o.put("sitenum", String.valueOf(sites(v, null).size()));
				double m = StubServer.meters(at[0], at[1], v.get("igisx"), v.get("igisy"));
				o.put("distance", StubServer.distText(m));
				o.put("distanceforOrder", String.valueOf(Math.round(Math.max(m, 0))));
				o.put("bnewbook", StubServer.str(v.getOrDefault("bnewbook", "1")));
				o.put("canbook", StubServer.str(v.getOrDefault("canbook", "1")));
				o.put("ioftentimes", String.valueOf(countOrders(s, v, q.uid())));
				JSONObject r = s.areas.containsKey(v.getString("iregionalid")) ? s.areas.get(v.getString("iregionalid"))
						: s.cities.get(v.getString("iregionalid"));
				o.put("sregionalname", r == null ? "" : StubServer.str(r.getOrDefault("areaname", r.get("cityname"))));
				if (o.get("discountitems") instanceof String) o.put("discountitems", new JSONArray());
				items.add(o);
			}
			return StubServer.page(StubServer.ok(), "items", items, q, 10);
		});
		s.api.put("venueslistchoose", q -> {
			String[] at = q.at();
			String kw = q.s("keyword").trim();
			List<String> only = StubServer.empty(q.s("venuesidlist")) ? null : Arrays.asList(q.s("venuesidlist").split(","));
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject v : s.venues.values()) {
				if (!kw.isEmpty() && !(v.getString("name") + v.getString("address")).contains(kw)) continue;
				if (only != null && !only.contains(v.getString("ivenuesid"))) continue;
				found.add(v);
			}
			byDistance(found, at);
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject v : found) {
				JSONObject o = new JSONObject(true);
				o.put("ivenuesid", v.getString("ivenuesid"));
				o.put("svenuesname", v.getString("name"));
				o.put("saddress", v.getString("address"));
				items.add(o);
			}
			return StubServer.page(StubServer.ok(), "items", items, q, 10);
		});
		s.api.put("venuesdetail2_1", q -> {
			JSONObject v = venue(s, q.s("ivenuesid"));
			JSONObject o = StubServer.pick(v, "address", "telephone", "igisx", "igisy", "businfo", "business", "meta", "remark",
					"character", "noticecontent", "trainitems", "begintime", "endtime", "price", "oriprice");
			o.put("name", v.getString("name"));
			o.put("simageurl", s.img(v.getString("simageurl")));
			o.put("iscollect", "0");
			o.put("priceitems", priceItems(v.getJSONArray("standardprices")));
			o.put("vipprices", priceItems(v.getJSONArray("vipprices")));
			o.put("bnewbook", StubServer.str(v.getOrDefault("bnewbook", "1")));
			o.put("canbook", StubServer.str(v.getOrDefault("canbook", "1")));
			o.put("ipictureqty", String.valueOf(pictures(v).size()));
			if (!(o.get("trainitems") instanceof JSONArray)) o.put("trainitems", new JSONArray());
			return o;
		});
		s.api.put("venuespics", q -> {
			JSONArray items = new JSONArray();
			for (Object p : pictures(venue(s, q.s("iid")))) {
				JSONObject o = new JSONObject();
				o.put("simageurl", s.img(p.toString()));
				items.add(o);
			}
			return StubServer.list(items);
		});
		s.api.put("venuesregister", q -> {
			JSONObject u = q.me();
			JSONObject d = JSON.parseObject(q.s("data"));
			if (d == null || StubServer.empty(d.getString("svenuesname"))) throw new StubServer.Fail("请输入球馆名称");
			if (StubServer.empty(d.getString("iregionalid"))) throw new StubServer.Fail("请选择所在区域");
			if (StubServer.empty(d.getString("stelephone"))) throw new StubServer.Fail("请输入联系电话");
			JSONObject v = new JSONObject(true);
			String id = s.id();
			v.put("ivenuesid", id);
			v.put("name", d.getString("svenuesname"));
			v.put("address", StubServer.str(d.getString("saddress")));
			v.put("telephone", d.getString("stelephone"));
			v.put("scontacts", StubServer.str(d.getString("scontacts")));
			v.put("iregionalid", d.getString("iregionalid"));
			JSONObject r = s.areas.get(d.getString("iregionalid"));
			JSONObject c = s.cities.get(r == null ? d.getString("iregionalid") : r.getString("cityid"));
			JSONObject where = r != null && r.get("igisx") != null ? r : c;
			v.put("igisx", where != null ? where.getString("igisx") : u.getString("igisx"));
			v.put("igisy", where != null ? where.getString("igisy") : u.getString("igisy"));
			v.put("simageurl", q.files.getOrDefault("head", ""));
			v.put("pictures", q.files.containsKey("head") ? new JSONArray(Collections.singletonList(q.files.get("head"))) : new JSONArray());
			v.put("begintime", "08:00");
			v.put("endtime", "22:00");
			v.put("standardprices", JSON.parseArray("[{\"stimefrom\":\"08:00\",\"stimeto\":\"18:00\",\"mprice\":\"40.00\"},"
					+ "{\"stimefrom\":\"18:00\",\"stimeto\":\"22:00\",\"mprice\":\"60.00\"}]"));
			v.put("vipprices", new JSONArray());
			JSONArray sites = new JSONArray();
			for (int i = 1; i <= 4; i++) sites.add(JSON.parseObject("{\"siteid\":\"" + id + "0" + i + "\",\"sitename\":\"" + i + "号场\",\"vip\":\"0\"}"));
			v.put("sites", sites);
			v.put("price", "40.00");
			v.put("oriprice", "40.00");
			v.put("character", "");
			v.put("discountitems", new JSONArray());
			v.put("trainitems", new JSONArray());
			v.put("_admin", u.getString("iuserid"));
			s.venues.put(id, v);
			if (!"1".equals(u.getString("usrtype"))) {
				u.put("usrtype", "2");
				u.put("sid", id);
			}
			JSONObject o = StubServer.ok("提交成功");
			o.put("ivenuesregisterid", id);
			return o;
		});
		s.api.put("venuesmemberadd", q -> {
			JSONObject u = q.me();
			venue(s, q.s("ivenuesid"));
			if (StubServer.empty(q.s("smemberno"))) throw new StubServer.Fail("请输入会员卡号");
			memberships(s, u.getString("iuserid"), q.s("ivenuesid"), q.s("smemberno"));
			return StubServer.ok("添加成功");
		});
		s.api.put("venuesordernew", q -> {
			JSONObject v = venue(s, q.s("ivenuesid"));
			String uid = q.uid();
			JSONObject o = StubServer.pick(v, "begintime", "endtime", "standardprices", "discountitems");
			o.put("ishalfhourenalbe", "0");
			o.put("vipprices", sites(v, "1").isEmpty() ? new JSONArray() : v.getJSONArray("vipprices"));
			String member = q.s("svenuesmemberno");
			if (StubServer.empty(member) && uid != null) member = memberships(s, uid, v.getString("ivenuesid"), null);
			o.put("svenuesmemberno", StubServer.str(member));
			o.put("isfirstbook", firstBook(s, uid) ? "1" : "0");
			if (!(o.get("discountitems") instanceof JSONArray)) o.put("discountitems", new JSONArray());
			return o;
		});
		s.api.put("venuesordersubmitnew", q -> {
			JSONObject u = q.me();
			JSONObject prev = s.orders.get(q.s("orderno"));
			if (prev != null && u.getString("iuserid").equals(prev.getString("_uid")) && !"1".equals(prev.getString("paid"))) {
				JSONObject o = StubServer.payFields(StubServer.ok(), prev, u);
				o.put("ivenuesbookid", prev.getString("_vbook"));
				return o;
			}
			JSONObject v = venue(s, q.s("ivenuesid"));
			String date = day(q.s("ddate"));
			if (StubServer.empty(date)) throw new StubServer.Fail("请选择日期");
			JSONArray lines = JSON.parseArray(StubServer.empty(q.s("data")) ? "[]" : q.s("data"));
			List<String[]> slots = new ArrayList<>(); // {siteid, hour}
			JSONArray items = new JSONArray();
			BigDecimal total = BigDecimal.ZERO;
			int courtHours = 0;
			for (int i = 0; i < lines.size(); i++) {
				String[] l = line(lines.getJSONObject(i));
				boolean vip = "1".equals(l[0]) || "VIP".equalsIgnoreCase(l[0]);
				int qty = StubServer.num(l[3], 0);
				if (qty <= 0) throw new StubServer.Fail("请选择场地数");
				List<String> hours = hours(l[1], l[2]);
				if (hours.isEmpty()) throw new StubServer.Fail("请选择预订时间");
				BigDecimal lineTotal = BigDecimal.ZERO;
				for (String h : hours) {
					BigDecimal p = priceAt(v, vip, h);
					if (p == null || p.signum() <= 0) throw new StubServer.Fail(h + "不可预订");
					List<String> free = freeSites(s, v, date, h, vip ? "1" : "0", slots);
					if (free.size() < qty) throw new StubServer.Fail(date + " " + h + "场地不足");
					for (int k = 0; k < qty; k++) slots.add(new String[] { free.get(k), h });
					lineTotal = lineTotal.add(p.multiply(BigDecimal.valueOf(qty)));
				}
				courtHours += qty * hours.size();
				total = total.add(lineTotal);
				JSONObject it = new JSONObject(true);
				it.put("ssitetype", vip ? "VIP" : "普通");
				it.put("isiteqty", String.valueOf(qty));
				it.put("stimefrom", l[1]);
				it.put("stimeto", l[2]);
				it.put("ihours", String.valueOf(hours.size()));
				it.put("mprice", StubServer.money(lineTotal.divide(BigDecimal.valueOf((long) qty * hours.size()), 2, BigDecimal.ROUND_HALF_UP)));
				items.add(it);
			}
			if (items.isEmpty()) throw new StubServer.Fail("请选择预订时间");
			return venueOrder(s, q, u, v, date, total, courtHours, slots, items, q.s("isusebalance"), q.s("paytype"),
					q.s("svenuesmemberno"));
		});
		s.api.put("venuesorderclose", q -> {
			JSONObject u = q.me();
			JSONObject o = s.orders.get(q.s("orderno"));
			if (o == null || !u.getString("iuserid").equals(o.getString("_uid"))) throw new StubServer.Fail("订单不存在");
			cancel(s, o, "场地订单取消退款");
			return StubServer.ok();
		});
		s.api.put("venuesorderdetailnew", q -> {
			JSONObject u = q.me();
			JSONObject vb = null;
			for (JSONObject x : s.vorders.values())
				if (x.getString("orderno").equals(q.s("orderno")) || x.getString("ivenuesbookid").equals(q.s("ivenuesbookid"))) vb = x;
			if (vb == null || !u.getString("iuserid").equals(vb.getString("_uid"))) throw new StubServer.Fail("订单不存在");
			JSONObject o = StubServer.pick(vb, "orderno", "svenuesname", "dbookdate", "smsmobile", "sremark", "dordertime",
					"sbookmemo", "ibooktype", "items", "sdisdescribe", "ivenuesbookid");
			JSONObject ord = s.orders.get(vb.getString("orderno"));
			o.put("mtotal", ord == null ? vb.getString("totalprice") : ord.getString("mtotal"));
			o.put("mcouponspay", ord == null ? "0.00" : ord.getString("mcouponspay"));
			o.put("validatecode", ord == null ? "" : ord.getString("validatecode"));
			return o;
		});
		s.api.put("venuesorder", q -> {
			JSONObject v = venue(s, q.s("iid"));
			String date = StubServer.empty(q.s("date")) ? StubServer.today() : day(q.s("date"));
			JSONObject o = StubServer.ok();
			o.put("ishalfhourenalbe", "0");
			o.put("price1", minPrice(v.getJSONArray("standardprices")));
			o.put("price2", minPrice(v.getJSONArray("vipprices")));
			o.put("isfirstbook", firstBook(s, q.uid()) ? "1" : "0");
			o.put("discountitems", v.get("discountitems") instanceof JSONArray ? v.get("discountitems") : new JSONArray());
			JSONArray items = new JSONArray();
			List<String> hours = hours(v.getString("begintime"), v.getString("endtime"));
			for (JSONObject site : sites(v, null)) {
				boolean vip = "1".equals(site.getString("vip"));
				StringBuilder val = new StringBuilder(), price = new StringBuilder();
				for (String h : hours) {
					val.append(booking(s, v, date, site.getString("siteid"), h) == null ? '0' : '1');
					BigDecimal p = priceAt(v, vip, h);
					if (price.length() > 0) price.append('|');
					price.append(h).append('-').append(next(h)).append('&').append(p == null ? "0" : p.stripTrailingZeros().toPlainString()); // the admin grid reads whole numbers
				}
				val.append('1'); // the client also draws a row for the closing hour: never free
				JSONObject it = StubServer.pick(site, "siteid", "sitename");
				it.put("begintime", v.getString("begintime"));
				it.put("endtime", v.getString("endtime"));
				it.put("sitevalue", val.toString());
				it.put("isreqpreice", "0");
				it.put("price", price.toString());
				items.add(it);
			}
			o.put("items", items);
			return o;
		});
		s.api.put("venuesordersubmit", q -> {
			JSONObject u = q.me();
			JSONObject prev = s.orders.get(q.s("orderno"));
			if (prev != null && u.getString("iuserid").equals(prev.getString("_uid")) && !"1".equals(prev.getString("paid")))
				return StubServer.payFields(StubServer.ok(), prev, u);
			JSONArray a = JSON.parseArray(StubServer.empty(q.s("items")) ? "[]" : q.s("items"));
			JSONObject v = null;
			String date = null;
			List<String[]> slots = new ArrayList<>();
			BigDecimal total = BigDecimal.ZERO;
			JSONArray items = new JSONArray();
			for (int i = 0; i < a.size(); i++) {
				JSONObject it = a.getJSONObject(i);
				String siteid = it.getString("siteid");
				JSONObject sv = venueOfSite(s, siteid);
				if (sv == null) throw new StubServer.Fail("场地不存在");
				if (v == null) v = sv;
				date = day(it.getString("date"));
				String[] t = StubServer.str(it.getString("time")).split("-");
				List<String> hours = hours(t[0], t.length > 1 ? t[1] : next(t[0]));
				boolean vip = "1".equals(site(sv, siteid).getString("vip"));
				for (String h : hours) {
					if (booking(s, sv, date, siteid, h) != null) throw new StubServer.Fail(date + " " + h + "场地已被预订");
					BigDecimal p = priceAt(sv, vip, h);
					if (p == null || p.signum() <= 0) throw new StubServer.Fail(h + "不可预订");
					slots.add(new String[] { siteid, h });
					total = total.add(p);
					JSONObject line = new JSONObject(true);
					line.put("ssitetype", vip ? "VIP" : "普通");
					line.put("isiteqty", "1");
					line.put("stimefrom", h);
					line.put("stimeto", next(h));
					line.put("ihours", "1");
					line.put("mprice", StubServer.money(p));
					items.add(line);
				}
			}
			if (v == null) throw new StubServer.Fail("请选择场地");
			String paytype = StubServer.empty(q.s("payno")) ? q.s("paytype") : "4";
			return venueOrder(s, q, u, v, date, total, slots.size(), slots, items, q.s("ispaybybalance"), paytype, q.s("payno"));
		});
		s.api.put("venuesorderadd", q -> {
			JSONObject u = q.me();
			JSONObject v = venue(s, q.s("iid"));
			admin(u, v);
			JSONArray a = JSON.parseArray(StubServer.empty(q.s("items")) ? "[]" : q.s("items"));
			String orderno = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date()) + s.id();
			JSONArray desc = new JSONArray();
			List<String[]> slots = new ArrayList<>();
			String date = day(q.s("startdate"));
			for (int i = 0; i < a.size(); i++) {
				JSONObject it = a.getJSONObject(i);
				String siteid = it.getString("siteid"), time = it.getString("time"), day = it.getString("date");
				for (Object val : it.values()) { // the client's VenueBooking names its values otherwise: read them by form
					String x = StubServer.str(val);
					if (site(v, x) != null) siteid = x;
					else if (x.matches("\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}")) time = x;
					else if (x.matches("\\d{4}[-./]\\d{1,2}[-./]\\d{1,2}")) day = x;
				}
				if (siteid == null || time == null || site(v, siteid) == null) continue;
				date = day(day);
				String[] t = time.split("-");
				for (String h : hours(t[0], t.length > 1 ? t[1] : next(t[0]))) {
					if (booking(s, v, date, siteid, h) != null) throw new StubServer.Fail(date + " " + h + "场地已被预订");
					slots.add(new String[] { siteid, h });
				}
				JSONObject d = new JSONObject();
				d.put("value", site(v, siteid).getString("sitename") + " " + date + " " + time);
				desc.add(d);
			}
			JSONObject vb = new JSONObject(true);
			vb.put("ivenuesbookid", s.id());
			vb.put("orderno", orderno);
			vb.put("_uid", u.getString("iuserid"));
			vb.put("ivenuesid", v.getString("ivenuesid"));
			vb.put("svenuesname", v.getString("name"));
			vb.put("dbookdate", date);
			vb.put("username", q.s("username"));
			vb.put("usermobile", q.s("usermobile"));
			vb.put("totalprice", q.s("price"));
			vb.put("status", "1".equals(q.s("paystatues")) ? "1" : "0");
			vb.put("ibooktype", "1");
			vb.put("dordertime", StubServer.now());
			vb.put("startdate", q.s("startdate"));
			vb.put("enddate", q.s("enddate"));
			vb.put("describeitems", desc);
			vb.put("_admin", "1");
			s.vorders.put(vb.getString("ivenuesbookid"), vb);
			for (String[] sl : slots) addBooking(s, v, date, sl[0], sl[1], orderno);
			JSONObject o = StubServer.ok("添加成功");
			o.put("orderno", orderno);
			return o;
		});
		s.api.put("venuesorderquery", q -> {
			JSONObject u = q.me();
			JSONObject v = venue(s, q.s("iid"));
			admin(u, v);
			String[] dates = q.s("dateintervel").replace('.', '-').split("-(?=\\d{4})");
			String[] times = q.s("timeintervel").split("-");
			Set<String> nos = new LinkedHashSet<>();
			for (JSONObject b : s.bookings) {
				if (!v.getString("ivenuesid").equals(b.getString("ivenuesid"))) continue;
				if (!StubServer.empty(q.s("siteid")) && !q.s("siteid").equals(b.getString("siteid"))) continue;
				String d = b.getString("date");
				if (dates.length > 0 && !dates[0].isEmpty() && (d.compareTo(dates[0]) < 0 || d.compareTo(dates[dates.length - 1]) > 0)) continue;
				String h = b.getString("hour");
				if (times.length == 2 && !times[0].isEmpty() && (h.compareTo(EventApi.pad(times[0])) < 0 || h.compareTo(EventApi.pad(times[1])) >= 0)) continue;
				nos.add(b.getString("orderno"));
			}
			List<JSONObject> items = new ArrayList<>();
			for (String no : nos) {
				JSONObject vb = vorderByNo(s, no);
				if (vb == null) continue;
				JSONObject o = StubServer.pick(vb, "orderno", "totalprice", "usermobile", "username", "status", "describeitems");
				o.put("scode", StubServer.str(vb.getString("_code")));
				o.put("ordertime", vb.getString("dordertime"));
				o.put("sporttype", "0");
				if (!(o.get("describeitems") instanceof JSONArray)) o.put("describeitems", new JSONArray());
				items.add(o);
			}
			return StubServer.page(StubServer.ok(), "items", items, q, 10);
		});
		s.api.put("venuesorderdel", q -> {
			JSONObject u = q.me();
			JSONObject v = venue(s, q.s("iid"));
			admin(u, v);
			JSONObject vb = vorderByNo(s, q.s("orderno"));
			if (vb == null || !v.getString("ivenuesid").equals(vb.getString("ivenuesid"))) throw new StubServer.Fail("订单不存在");
			JSONObject o = s.orders.get(q.s("orderno"));
			if (o != null) cancel(s, o, "球馆取消订单退款");
			else {
				vb.put("ibooktype", "2");
				s.bookings.removeIf(b -> q.s("orderno").equals(b.getString("orderno")));
			}
			return StubServer.ok();
		});

		// ---------------------------------------------------------- coaches
		s.api.put("coachlist", q -> {
			String kw = q.s("keyword").trim();
			String[] at = q.at();
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject c : s.coaches.values()) {
				JSONObject v = s.venues.get(c.getString("ivenuesid"));
				if (!kw.isEmpty() && !(c.getString("name") + c.getString("tags") + (v == null ? "" : v.getString("name"))).contains(kw)) continue;
				if (!StubServer.empty(q.s("venuesid")) && !q.s("venuesid").equals(c.getString("ivenuesid"))) continue;
				if (!StubServer.empty(q.s("iregionalid")) && (v == null || !inRegion(s, v, q.s("iregionalid")))) continue;
				if (("0".equals(q.s("sex")) || "1".equals(q.s("sex"))) && !q.s("sex").equals(c.getString("sex"))) continue;
				found.add(c);
			}
			found.sort(Comparator.comparingDouble(c -> {
				JSONObject v = s.venues.get(c.getString("ivenuesid"));
				double m = v == null ? -1 : StubServer.meters(at[0], at[1], v.get("igisx"), v.get("igisy"));
				return m < 0 ? Double.MAX_VALUE : m;
			}));
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject c : found) {
				JSONObject o = StubServer.pick(c, "iid", "name", "age", "sex", "price", "describe");
				o.put("simageurl", s.img(c.getString("simageurl")));
				o.put("icoachage", StubServer.str(c.getString("coarchyears")));
				JSONObject v = s.venues.get(c.getString("ivenuesid"));
				o.put("venuesname", v == null ? "" : v.getString("name"));
				items.add(o);
			}
			JSONObject o = StubServer.ok();
			JSONObject city = AccountApi.nearestCity(s, at);
			JSONObject region = s.areas.containsKey(q.s("iregionalid")) ? s.areas.get(q.s("iregionalid")) : s.cities.get(q.s("iregionalid"));
			o.put("scityname", region != null ? StubServer.str(region.getOrDefault("areaname", region.get("cityname")))
					: city == null ? "" : city.getString("cityname"));
			return StubServer.page(o, "items", items, q, 10);
		});
		s.api.put("coachdetail", q -> {
			JSONObject c = s.coaches.get(q.s("iid"));
			if (c == null) throw new StubServer.Fail("教练不存在");
			JSONObject o = StubServer.pick(c, "name", "sex", "age", "coarchyears", "tags", "remark", "honours", "ivenuesid",
					"price", "teachtime", "telephone", "coachtype", "icoachuserid", "restnum", "points", "video", "attention",
					"shareqty", "iid");
			o.put("simageurl", s.img(c.getString("simageurl")));
			JSONObject v = s.venues.get(c.getString("ivenuesid"));
			o.put("venuesname", v == null ? "" : v.getString("name"));
			JSONObject r = v == null ? null : s.areas.get(v.getString("iregionalid"));
			o.put("regional", r == null ? "" : r.getString("areaname"));
			o.put("iscollect", "0");
			o.put("trainitems", c.get("trainitems") instanceof JSONArray ? c.get("trainitems") : new JSONArray());
			return o;
		});
		s.api.put("coachregister", q -> {
			JSONObject u = q.me();
			JSONObject d = JSON.parseObject(q.s("data"));
			if (d == null || StubServer.empty(d.getString("scoachname"))) throw new StubServer.Fail("请输入教练姓名");
			JSONObject c;
			if (!StubServer.empty(q.s("icoachid"))) {
				c = s.coaches.get(q.s("icoachid"));
				if (c == null || !u.getString("iuserid").equals(c.getString("icoachuserid"))) throw new StubServer.Fail("教练不存在");
			} else {
				c = new JSONObject(true);
				c.put("iid", s.id());
				c.put("icoachuserid", u.getString("iuserid"));
				c.put("simageurl", u.getString("head"));
				c.put("restnum", "0");
				c.put("points", "0");
				c.put("video", "");
				c.put("attention", "0");
				c.put("shareqty", "0");
				c.put("trainitems", new JSONArray());
			}
			c.put("name", d.getString("scoachname"));
			c.put("sex", StubServer.str(d.getString("ssex")));
			c.put("age", StubServer.str(d.getString("age")));
			c.put("coarchyears", StubServer.str(d.getString("icoachage")));
			c.put("coachtype", StubServer.str(d.getString("coachtype")));
			c.put("teachtime", StubServer.str(d.getString("teachtime")));
			c.put("ivenuesid", StubServer.str(d.getString("ivenuesid")));
			c.put("remark", StubServer.str(d.getString("sresume")));
			c.put("honours", StubServer.str(d.getString("spersonhonor")));
			c.put("tags", StubServer.str(d.getString("scoachlabel")));
			c.put("telephone", StubServer.empty(d.getString("smobile")) ? u.getString("sfactmobile") : d.getString("smobile"));
			// whole yuan stay whole: the order popup parses each amount as an int
			c.put("price", "单教练&" + StubServer.dec(d.get("tprice")).stripTrailingZeros().toPlainString() + "|陪练&"
					+ StubServer.dec(d.get("pprice")).stripTrailingZeros().toPlainString());
			c.put("describe", c.getString("tags"));
			if (q.files.containsKey("listimagedata")) c.put("simageurl", q.files.get("listimagedata"));
			s.coaches.put(c.getString("iid"), c);
			u.put("usrtype", "1");
			u.put("sid", c.getString("iid"));
			JSONObject o = StubServer.ok("提交成功");
			o.put("icoachid", c.getString("iid"));
			return o;
		});
		s.api.put("coachbooksubmit", q -> {
			JSONObject u = q.me();
			JSONObject prev = s.orders.get(q.s("orderno"));
			if (prev != null && u.getString("iuserid").equals(prev.getString("_uid")) && !"1".equals(prev.getString("paid")))
				return StubServer.payFields(StubServer.ok(), prev, u);
			JSONObject c = s.coaches.get(q.s("icoachid"));
			if (c == null) throw new StubServer.Fail("教练不存在");
			int hours = q.i("ihours", 0);
			if (hours <= 0) throw new StubServer.Fail("请选择课时");
			String[] seg = StubServer.str(c.getString("price")).split("\\|");
			String pick = seg["1".equals(q.s("booktype")) && seg.length > 1 ? 1 : 0];
			BigDecimal total = StubServer.dec(pick.substring(pick.indexOf('&') + 1)).multiply(BigDecimal.valueOf(hours));
			JSONObject cp = s.coupon(u, q.s("scouponsno"));
			JSONObject ord = s.order(u, "coach", "教练预约" + c.getString("name"), total, cp, StubServer.couponOff(cp, total, BigDecimal.ZERO),
					"1".equals(q.s("ispaybybalance")), q.s("paytype"), () -> {
						JSONObject cu = s.user(c.getString("icoachuserid"));
						if (cu != null) s.notice(cu.getString("iuserid"), 0, "教练预约", u.getString("sname") + "预约了您" + hours + "小时",
								u.getString("iuserid"), c.getString("iid"));
					});
			return StubServer.payFields(StubServer.ok(), ord, u);
		});
		s.api.put("trainordersubmit", q -> {
			JSONObject u = q.me();
			JSONObject prev = s.orders.get(q.s("orderno"));
			if (prev != null && u.getString("iuserid").equals(prev.getString("_uid")) && !"1".equals(prev.getString("paid")))
				return StubServer.payFields(StubServer.ok(), prev, u);
			JSONObject item = null;
			List<JSONObject> owners = new ArrayList<>(s.venues.values());
			owners.addAll(s.coaches.values());
			for (JSONObject x : owners)
				if (x.get("trainitems") instanceof JSONArray)
					for (Object t : x.getJSONArray("trainitems"))
						if (q.s("iid").equals(((JSONObject) t).getString("trainid"))) item = (JSONObject) t;
			if (item == null) throw new StubServer.Fail("培训项目不存在");
			BigDecimal total = StubServer.dec(item.get("trainprice"));
			JSONObject ord = s.order(u, "train", "培训" + item.getString("traindecribe"), total, null, BigDecimal.ZERO,
					"1".equals(q.s("ispaybybalance")), q.s("paytype"), null);
			return StubServer.payFields(StubServer.ok(), ord, u);
		});
		s.api.put("activityjoin", q -> {
			JSONObject u = q.me();
			BigDecimal total = StubServer.dec(q.s("totalprice"));
			if (q.i("Registernum", 1) <= 0) throw new StubServer.Fail("请选择报名人数");
			JSONObject ord = s.order(u, "activity", "活动报名" + q.s("iid"), total, null, BigDecimal.ZERO, true, q.s("paytype"), null);
			return StubServer.payFields(StubServer.ok(), ord, u);
		});
	}

	// ---------------------------------------------------------- helpers

	static JSONObject venue(StubServer s, String id) {
		JSONObject v = s.venues.get(id);
		if (v == null) throw new StubServer.Fail("球馆不存在");
		return v;
	}

	static void admin(JSONObject u, JSONObject v) {
		if (!v.getString("ivenuesid").equals(u.getString("sid")) && !u.getString("iuserid").equals(v.getString("_admin")))
			throw new StubServer.Fail("您不是该球馆的管理员");
	}

	static boolean inRegion(StubServer s, JSONObject v, String region) {
		String r = v.getString("iregionalid");
		if (region.equals(r)) return true;
		JSONObject a = s.areas.get(r);
		return a != null && region.equals(a.getString("cityid"));
	}

	static boolean hasCoach(StubServer s, JSONObject v) {
		for (JSONObject c : s.coaches.values()) if (v.getString("ivenuesid").equals(c.getString("ivenuesid"))) return true;
		return false;
	}

	static void byDistance(List<JSONObject> list, String[] at) {
		list.sort(Comparator.comparingDouble(v -> {
			double m = StubServer.meters(at[0], at[1], v.get("igisx"), v.get("igisy"));
			return m < 0 ? Double.MAX_VALUE : m;
		}));
	}

	static int countOrders(StubServer s, JSONObject v, String uid) {
		int n = 0;
		for (JSONObject vb : s.vorders.values())
			if (v.getString("ivenuesid").equals(vb.getString("ivenuesid")) && uid != null && uid.equals(vb.getString("_uid"))) n++;
		return n;
	}

	static JSONArray pictures(JSONObject v) {
		JSONArray a = v.getJSONArray("pictures");
		if (a != null && !a.isEmpty()) return a;
		a = new JSONArray();
		if (!StubServer.empty(v.getString("simageurl"))) a.add(v.getString("simageurl"));
		return a;
	}

	static List<JSONObject> sites(JSONObject v, String vip) {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = v.getJSONArray("sites");
		if (a != null) for (int i = 0; i < a.size(); i++)
			if (vip == null || vip.equals(StubServer.str(a.getJSONObject(i).getOrDefault("vip", "0")))) l.add(a.getJSONObject(i));
		return l;
	}

	static JSONObject site(JSONObject v, String siteid) {
		for (JSONObject x : sites(v, null)) if (x.getString("siteid").equals(siteid)) return x;
		return null;
	}

	static JSONObject venueOfSite(StubServer s, String siteid) {
		for (JSONObject v : s.venues.values()) if (site(v, siteid) != null) return v;
		return null;
	}

	static JSONArray priceItems(JSONArray bands) {
		JSONArray a = new JSONArray();
		if (bands != null) for (int i = 0; i < bands.size(); i++) {
			JSONObject b = bands.getJSONObject(i);
			JSONObject o = new JSONObject(true);
			o.put("timeperiod", b.getString("stimefrom") + "-" + b.getString("stimeto"));
			o.put("price1", b.getString("mprice"));
			o.put("price2", b.getString("mprice"));
			a.add(o);
		}
		return a;
	}

	static String minPrice(JSONArray bands) {
		BigDecimal min = null;
		if (bands != null) for (int i = 0; i < bands.size(); i++) {
			BigDecimal p = StubServer.dec(bands.getJSONObject(i).get("mprice"));
			if (p.signum() > 0 && (min == null || p.compareTo(min) < 0)) min = p;
		}
		return min == null ? "" : StubServer.money(min);
	}

	/** A date as yyyy-MM-dd (also taking yyyyMMdd, yyyy.MM.dd, yyyy/MM/dd). */
	static String day(String d) {
		d = StubServer.str(d).trim().replace('.', '-').replace('/', '-');
		return d.matches("\\d{8}") ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d;
	}

	static String next(String h) {
		int m = mins(h) + 60;
		return String.format("%02d:%02d", m / 60, m % 60);
	}

	static int mins(String h) {
		String[] p = StubServer.str(h).trim().split(":");
		return StubServer.num(p[0], 0) * 60 + (p.length > 1 ? StubServer.num(p[1], 0) : 0);
	}

	/** Hour slots from a start to an end time ("HH:mm"). */
	static List<String> hours(String from, String to) {
		List<String> l = new ArrayList<>();
		for (int m = mins(from); m + 60 <= mins(to); m += 60) l.add(String.format("%02d:%02d", m / 60, m % 60));
		return l;
	}

	static BigDecimal priceAt(JSONObject v, boolean vip, String h) {
		JSONArray bands = v.getJSONArray(vip ? "vipprices" : "standardprices");
		if (bands == null) return null;
		int m = mins(h);
		for (int i = 0; i < bands.size(); i++) {
			JSONObject b = bands.getJSONObject(i);
			if (m >= mins(b.getString("stimefrom")) && m < mins(b.getString("stimeto"))) return StubServer.dec(b.get("mprice"));
		}
		return null;
	}

	static JSONObject booking(StubServer s, JSONObject v, String date, String siteid, String h) {
		for (JSONObject b : s.bookings)
			if (b.getString("ivenuesid").equals(v.getString("ivenuesid")) && b.getString("date").equals(date)
					&& b.getString("siteid").equals(siteid) && b.getString("hour").equals(h)) return b;
		return null;
	}

	static List<String> freeSites(StubServer s, JSONObject v, String date, String h, String vip, List<String[]> taken) {
		List<String> l = new ArrayList<>();
		outer:
		for (JSONObject site : sites(v, vip)) {
			String id = site.getString("siteid");
			if (booking(s, v, date, id, h) != null) continue;
			for (String[] t : taken) if (t[0].equals(id) && t[1].equals(h)) continue outer;
			l.add(id);
		}
		return l;
	}

	static void addBooking(StubServer s, JSONObject v, String date, String siteid, String h, String orderno) {
		JSONObject b = new JSONObject();
		b.put("ivenuesid", v.getString("ivenuesid"));
		b.put("date", date);
		b.put("siteid", siteid);
		b.put("hour", h);
		b.put("orderno", orderno);
		s.bookings.add(b);
	}

	/** One line of venuesordersubmitnew's data: {type, from, to, qty}, read leniently. */
	static String[] line(JSONObject o) {
		String[] l = { "0", null, null, "1" };
		List<String> times = new ArrayList<>();
		for (Map.Entry<String, Object> e : o.entrySet()) {
			String k = e.getKey().toLowerCase(), v = StubServer.str(e.getValue());
			if (k.contains("type") || k.contains("vip")) l[0] = v;
			else if (k.contains("qty") || k.contains("num") || k.contains("count")) l[3] = v;
			else if (v.matches("\\d{1,2}:\\d{2}")) {
				if (k.contains("from") || k.contains("begin") || k.contains("start")) l[1] = v;
				else if (k.contains("to") || k.contains("end")) l[2] = v;
				else times.add(v);
			}
		}
		times.sort(Comparator.comparingInt(VenueApi::mins));
		if (l[1] == null && !times.isEmpty()) l[1] = times.remove(0);
		if (l[2] == null && !times.isEmpty()) l[2] = times.remove(times.size() - 1);
		if (l[1] == null || l[2] == null) throw new StubServer.Fail("请选择预订时间");
		return l;
	}

	static boolean firstBook(StubServer s, String uid) {
		if (uid == null) return false;
		for (JSONObject vb : s.vorders.values())
			if (uid.equals(vb.getString("_uid")) && !"2".equals(vb.getString("ibooktype"))) return false;
		return true;
	}

	/** Finds (no) or adds (no given) a membership of a user at a venue. */
	static String memberships(StubServer s, String uid, String venue, String no) {
		for (JSONObject m : s.memberships)
			if (uid.equals(m.getString("iuserid")) && venue.equals(m.getString("ivenuesid"))) {
				if (no != null) m.put("smemberno", no);
				return m.getString("smemberno");
			}
		if (no == null) return "";
		JSONObject m = new JSONObject();
		m.put("iuserid", uid);
		m.put("ivenuesid", venue);
		m.put("smemberno", no);
		s.memberships.add(m);
		return no;
	}

	static JSONObject vorderByNo(StubServer s, String no) {
		for (JSONObject vb : s.vorders.values()) if (vb.getString("orderno").equals(no)) return vb;
		return null;
	}

	/** Prices the discounts and creates the venue order; the slots are held until paid or cancelled. */
	static JSONObject venueOrder(StubServer s, Req q, JSONObject u, JSONObject v, String date, BigDecimal total, int courtHours,
			List<String[]> slots, JSONArray items, String useBalance, String paytype, String member) {
		if ("4".equals(paytype) && StubServer.empty(member)) throw new StubServer.Fail("请输入会员卡号");
		if ("4".equals(paytype) && !member.equals(memberships(s, u.getString("iuserid"), v.getString("ivenuesid"), null)))
			throw new StubServer.Fail("该会员卡不是您在本场馆的会员卡");
		JSONObject c = s.coupon(u, q.s("scouponsno"));
		if (c != null && "75".equals(c.getString("icouponstype"))) throw new StubServer.Fail("该优惠券不能用于场馆预订");
		BigDecimal unit = courtHours == 0 ? BigDecimal.ZERO : total.divide(BigDecimal.valueOf(courtHours), 2, BigDecimal.ROUND_HALF_UP);
		BigDecimal off = StubServer.couponOff(c, total, unit);
		String disc = "";
		if (firstBook(s, u.getString("iuserid")) && v.get("discountitems") instanceof JSONArray)
			for (Object x : v.getJSONArray("discountitems")) {
				JSONObject d = (JSONObject) x;
				if (StubServer.str(d.getString("sdiscounttype")).contains("首单")) {
					off = off.add(StubServer.dec(d.get("mdismoney"))).min(total);
					disc = d.getString("sdiscountname");
				}
			}
		String bookId = s.id();
		JSONObject vb = new JSONObject(true);
		vb.put("ivenuesbookid", bookId);
		vb.put("_uid", u.getString("iuserid"));
		vb.put("ivenuesid", v.getString("ivenuesid"));
		vb.put("svenuesname", v.getString("name"));
		vb.put("dbookdate", date);
		vb.put("items", items);
		vb.put("smsmobile", q.s("smsmobile"));
		vb.put("sremark", q.s("sremark"));
		vb.put("svenuesmemberno", StubServer.str(member));
		vb.put("dordertime", StubServer.now());
		vb.put("ibooktype", "0");
		vb.put("sbookmemo", "待支付");
		vb.put("sdisdescribe", disc);
		vb.put("username", u.getString("sname"));
		vb.put("usermobile", StubServer.empty(q.s("smsmobile")) ? u.getString("sfactmobile") : q.s("smsmobile"));
		vb.put("totalprice", StubServer.money(total));
		vb.put("status", "0");
		JSONArray desc = new JSONArray();
		for (String[] sl : slots) {
			JSONObject d = new JSONObject();
			d.put("value", site(v, sl[0]).getString("sitename") + " " + date + " " + sl[1] + "-" + next(sl[1]));
			desc.add(d);
		}
		vb.put("describeitems", desc);
		JSONObject ord = s.order(u, "venue", "场地预订" + v.getString("name"), total, c, off, "1".equals(useBalance), paytype, () -> {
			vb.put("ibooktype", "1");
			vb.put("sbookmemo", "预订成功");
			vb.put("status", "1");
			s.notice(u.getString("iuserid"), 0, "场馆预订付款成功", v.getString("name") + " " + date + " 场地预订成功", null, bookId);
		});
		vb.put("orderno", ord.getString("orderno"));
		vb.put("_code", ord.getString("validatecode"));
		ord.put("_vbook", bookId);
		s.vorders.put(bookId, vb);
		for (String[] sl : slots) addBooking(s, v, date, sl[0], sl[1], ord.getString("orderno"));
		if ("1".equals(ord.getString("paid"))) vb.put("_code", ord.getString("validatecode"));
		JSONObject o = StubServer.payFields(StubServer.ok(), ord, u);
		o.put("ivenuesbookid", bookId);
		o.put("sdisdescribe", disc);
		return o;
	}

	static void cancel(StubServer s, JSONObject o, String why) {
		s.refund(o, why);
		if (!"2".equals(o.getString("paid"))) o.put("paid", "3");
		s.onPaid.remove(o.getString("orderno"));
		s.bookings.removeIf(b -> o.getString("orderno").equals(b.getString("orderno")));
		JSONObject vb = vorderByNo(s, o.getString("orderno"));
		if (vb != null) {
			vb.put("ibooktype", "2");
			vb.put("sbookmemo", "已取消");
		}
	}
}
