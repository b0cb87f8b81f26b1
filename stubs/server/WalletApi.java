/*
 * Stands in for the backend's wallet and payment methods (part of the server replacement, see StubServer):
 * getusrbalance, recharge, customeraccounty, customercent, customercouponslist, customercouponsreg,
 * customercouponsdetail, eincomelist, etakecashreq, etakecashreqlist, ebankcardlist, ebankcardadd,
 * ebankcardremove, banklist, customeweborderinfo, customeweborderpay, deliverysuccess.
 * Online channels (Alipay/UnionPay/WeChat) only get an unpaid order here; deliverysuccess settles it.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.*;

final class WalletApi {
	private WalletApi() {}

	static void register(StubServer s) {
		s.api.put("getusrbalance", q -> {
			JSONObject u = q.me();
			JSONObject o = StubServer.pick(u, "balance", "point", "mincome", "mredpocket", "mcard");
			o.put("mcash", u.getString("balance"));
			int n = 0;
			for (JSONObject c : s.coupons.values())
				if (u.getString("iuserid").equals(c.getString("_owner")) && "0".equals(StubServer.couponState(c))) n++;
			o.put("icardqty", String.valueOf(n));
			o.put("noticecontent", StubServer.str(s.seed.getString("noticecontent")));
			o.put("firstcoupons", "");
			return o;
		});
		s.api.put("recharge", q -> {
			JSONObject u = q.me();
			if (!StubServer.empty(q.s("account"))) {
				JSONObject card = s.rechargecards.get(q.s("account").trim());
				if (card == null) throw new StubServer.Fail("充值卡号不存在");
				if ("1".equals(card.getString("used"))) throw new StubServer.Fail("该充值卡已使用");
				card.put("used", "1");
				s.addBalance(u, StubServer.dec(card.get("mmoney")), "充值", "充值卡" + card.getString("account"));
				JSONObject o = StubServer.ok("充值成功");
				o.put("orderno", "");
				o.put("tnno", "");
				o.put("balance", u.getString("balance"));
				return o;
			}
			BigDecimal amount = StubServer.dec(q.s("price"));
			if (amount.signum() <= 0) throw new StubServer.Fail("请输入充值金额");
			JSONObject ord = s.order(u, "recharge", "余额充值", amount, null, BigDecimal.ZERO, false, q.s("paytype"),
					() -> s.addBalance(u, amount, "充值", "在线充值"));
			JSONObject o = StubServer.ok();
			o.put("orderno", ord.getString("orderno"));
			o.put("tnno", ord.getString("tnno"));
			o.put("wxaccesstoken", "stub-wxaccesstoken");
			return o;
		});
		s.api.put("customeraccounty", q -> StubServer.page(StubServer.ok(), "items", q.me().getJSONArray("_trades"), q, 10));
		s.api.put("customercent", q -> StubServer.page(StubServer.ok(), "items", q.me().getJSONArray("_points"), q, 10));
		s.api.put("customercouponslist", q -> {
			String me = q.me().getString("iuserid");
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject c : s.coupons.values()) {
				if (!me.equals(c.getString("_owner"))) continue;
				String state = StubServer.couponState(c);
				if (!StubServer.empty(q.s("iusetype")) && !q.s("iusetype").equals(state)) continue;
				JSONObject o = StubServer.pick(c, "scouponsno", "icouponstype", "scouponsdesc", "mmoney", "mfullfee", "mfulldiv",
						"deffdate", "dfaildate");
				o.put("iusetype", state);
				o.put("simageurl", s.img(StubServer.str(c.getString("simageurl"))));
				items.add(o);
			}
			return StubServer.page(StubServer.ok(), "items", items, q, 10);
		});
		s.api.put("customercouponsreg", q -> {
			JSONObject u = q.me();
			JSONObject c = s.coupons.get(q.s("scouponsno").trim());
			if (c == null) throw new StubServer.Fail("优惠券不存在");
			if (!StubServer.empty(c.getString("_owner")))
				throw new StubServer.Fail(u.getString("iuserid").equals(c.getString("_owner")) ? "您已添加过该优惠券" : "该优惠券已被领取");
			c.put("_owner", u.getString("iuserid"));
			return StubServer.ok("添加成功");
		});
		s.api.put("customercouponsdetail", q -> {
			String me = q.me().getString("iuserid");
			JSONObject c = s.coupons.get(q.s("scouponsno"));
			if (c == null || !me.equals(c.getString("_owner"))) throw new StubServer.Fail("优惠券不存在");
			JSONObject o = StubServer.pick(c, "dusetime", "susetype", "sremark", "scouponsno", "scouponsdesc", "mmoney");
			if (StubServer.empty(o.getString("susetype"))) o.put("susetype", "1".equals(c.getString("iusetype")) ? "已使用" : "未使用");
			return o;
		});
		s.api.put("eincomelist", q -> {
			JSONObject u = q.me();
			JSONObject o = StubServer.ok();
			o.put("incomebalance", u.getString("mincome"));
			return StubServer.page(o, "items", u.getJSONArray("_income"), q, 10);
		});
		s.api.put("etakecashreq", q -> {
			JSONObject u = q.me();
			JSONObject card = s.cards.get(q.s("ibankcardid"));
			if (card == null || !u.getString("iuserid").equals(card.getString("_uid"))) throw new StubServer.Fail("请选择银行卡");
			BigDecimal amount = StubServer.dec(q.s("mrequestmoney"));
			if (amount.signum() <= 0 || amount.remainder(BigDecimal.valueOf(100)).signum() != 0)
				throw new StubServer.Fail("提现金额必须为100的整数倍");
			if (amount.compareTo(StubServer.dec(u.get("mincome"))) > 0) throw new StubServer.Fail("可提现金额不足");
			s.addIncome(u, amount.negate(), "提现", "提现到" + card.getString("sbankname"));
			JSONObject w = new JSONObject(true);
			w.put("_uid", u.getString("iuserid"));
			w.put("drequestdate", StubServer.now());
			w.put("saccountno", card.getString("saccountno"));
			w.put("sbankname", card.getString("sbankname"));
			w.put("mrequestmoney", StubServer.money(amount));
			w.put("status", "0");
			s.withdrawals.add(0, w);
			return StubServer.ok("提现申请已提交");
		});
		s.api.put("etakecashreqlist", q -> {
			String me = q.me().getString("iuserid");
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject w : s.withdrawals)
				if (me.equals(w.getString("_uid"))) items.add(StubServer.pick(w, "drequestdate", "saccountno", "sbankname", "mrequestmoney", "status"));
			return StubServer.page(StubServer.ok(), "items", items, q, 10);
		});
		s.api.put("ebankcardlist", q -> {
			String me = q.me().getString("iuserid");
			JSONArray items = new JSONArray();
			for (JSONObject c : s.cards.values())
				if (me.equals(c.getString("_uid"))) items.add(StubServer.pick(c, "ibankcardid", "sbankname", "saccountno", "saccountname",
						"ssmsmobile", "sprovince", "scity", "sbankbranch"));
			return StubServer.list(items);
		});
		s.api.put("ebankcardadd", q -> {
			JSONObject u = q.me();
			JSONObject d = JSON.parseObject(q.s("data"));
			if (d == null) throw new StubServer.Fail("请填写银行卡信息");
			for (String k : new String[] { "sbankname", "saccountno", "saccountname" })
				if (StubServer.empty(d.getString(k))) throw new StubServer.Fail("请填写完整的银行卡信息");
			JSONObject c = StubServer.pick(d, "sbankname", "sprovince", "scity", "sbankbranch", "saccountno", "saccountname", "ssmsmobile");
			c.put("ibankcardid", s.id());
			c.put("_uid", u.getString("iuserid"));
			s.cards.put(c.getString("ibankcardid"), c);
			JSONObject o = StubServer.ok();
			o.put("ibankcardid", c.getString("ibankcardid"));
			return o;
		});
		s.api.put("ebankcardremove", q -> {
			String me = q.me().getString("iuserid");
			JSONObject c = s.cards.get(q.s("ibankcardid"));
			if (c == null || !me.equals(c.getString("_uid"))) throw new StubServer.Fail("银行卡不存在");
			s.cards.remove(q.s("ibankcardid"));
			return StubServer.ok();
		});
		s.api.put("banklist", q -> {
			if (q.p.containsKey("icustomerid")) return SocialApi.unfriend(s, q);
			String kw = q.s("keyword").trim();
			List<JSONObject> items = new ArrayList<>();
			for (Object b : s.seedList("banks")) {
				JSONObject o = new JSONObject();
				o.put("sbankname", b.toString());
				if (kw.isEmpty() || b.toString().contains(kw)) items.add(o);
			}
			return StubServer.page(StubServer.ok(), "items", items, q, 0);
		});
		s.api.put("customeweborderinfo", q -> {
			JSONObject u = q.me();
			JSONObject w = web(s, q.s("orderno"));
			JSONObject o = StubServer.pick(w, "ordername", "mfeemoney", "sremark", "orderno");
			o.put("ispaid", "1".equals(w.getString("paid")) ? "1" : "0");
			return payWx(o, u);
		});
		s.api.put("customeweborderpay", q -> {
			JSONObject u = q.me();
			JSONObject w = web(s, q.s("orderno"));
			if ("1".equals(w.getString("paid"))) throw new StubServer.Fail("订单已支付");
			JSONObject ord = s.order(u, "web", w.getString("ordername"), StubServer.dec(w.get("mfeemoney")), null, BigDecimal.ZERO, false,
					q.s("paytype"), () -> w.put("paid", "1"));
			ord.put("_web", w.getString("orderno"));
			JSONObject o = StubServer.pick(w, "ordername", "mfeemoney", "sremark", "orderno");
			o.put("tnno", ord.getString("tnno"));
			o.put("payorderno", ord.getString("orderno"));
			return payWx(o, u);
		});
		s.api.put("deliverysuccess", q -> {
			JSONObject u = q.me();
			JSONObject o = s.orders.get(q.s("orderno"));
			if (o == null) for (JSONObject x : s.orders.values()) if (q.s("orderno").equals(x.getString("_web")) && "0".equals(x.getString("paid"))) o = x;
			if (o == null || !u.getString("iuserid").equals(o.getString("_uid"))) throw new StubServer.Fail("订单不存在");
			s.settle(o);
			JSONObject r = StubServer.ok();
			r.put("validatecode", "venue".equals(o.getString("kind")) || "train".equals(o.getString("kind")) ? o.getString("validatecode") : null);
			return r;
		});
	}

	static JSONObject web(StubServer s, String no) {
		JSONObject w = s.weborders.get(no);
		if (w == null) throw new StubServer.Fail("订单不存在");
		return w;
	}

	/**
	 * The WeChat app ID, secret, keys and access token are fixed placeholder strings, so a client
	 * cannot complete a real WeChat payment with them, unlike a live backend, which would have to
	 * return credentials issued by WeChat; the stub instead settles the order through
	 * deliverysuccess.
	 */
	static JSONObject payWx(JSONObject o, JSONObject u) {
		o.put("wxappid", "stub-wxappid");
		o.put("wxappsecret", "stub-wxappsecret");
		o.put("wxappkey", "stub-wxappkey");
		o.put("wxpartnerkey", "stub-wxpartnerkey");
		o.put("wxaccesstoken", "stub-wxaccesstoken");
		if (o.get("tnno") == null) o.put("tnno", "");
		return o;
	}
}
