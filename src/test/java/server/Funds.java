package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Test set-up only: money and coupons that a user of the server replacement would have got from a recharge
 * or a handed-out card (a recharge stays unpaid with the billing stand-in).
 */
public final class Funds {
	private Funds() {}

	/** Adds to the user's in-app balance. */
	public static void credit(StubServer s, String uid, String amount) {
		s.addBalance(s.user(uid), StubServer.dec(amount), "充值", "测试");
	}

	/** A new unclaimed copy of a seed coupon under a new number; returns the number. */
	public static String coupon(StubServer s, String seedNo) {
		JSONObject c = (JSONObject) s.coupons.get(seedNo).clone();
		c.remove("_owner");
		c.put("iusetype", "0");
		c.put("scouponsno", seedNo + "-" + s.id());
		s.coupons.put(c.getString("scouponsno"), c);
		return c.getString("scouponsno");
	}
}
