package com.valsavia.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;

/** Wallet jobs (issue 16): balance, top-up, bank cards, withdrawals, income, points, coupons, web orders. */
public class WalletJobsTest extends AppTest {

	/** Logs in and opens the wallet as the "my" tab does (Navigator.openWallet). */
	private static MyPocketActivity openWallet(String phone) {
		Navigator.openWallet(login(phone));
		return next(MyPocketActivity.class);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void walletShowsBalancePointsCouponsAndIncome() {
		MyPocketActivity wallet = openWallet("13900160001");
		await(() -> text(wallet, R.id.tv_count).endsWith("分"));
		assertEquals("0.00元", text(wallet, R.id.tv_balance));
		assertEquals("0张", text(wallet, R.id.tv_card_my_pocket));
		assertEquals("10分", text(wallet, R.id.tv_count));
		assertEquals("0.00元", text(wallet, R.id.tv_event_my_pocket));
	}
}
