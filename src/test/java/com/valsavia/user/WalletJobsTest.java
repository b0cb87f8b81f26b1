package com.valsavia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.valsavia.common.Navigator;
import com.valsavia.model.pay.PayActivity;
import com.valsavia.user.result.TradeBean;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Wallet jobs (issue 16): balance, top-up, bank cards, withdrawals, income, points, coupons, web orders. */
public class WalletJobsTest extends AppTest {

	/** Logs in and opens the wallet as the "my" tab does (Navigator.openWallet). */
	static MyPocketActivity openWallet(String phone) {
		Navigator.openWallet(login(phone));
		return next(MyPocketActivity.class);
	}

	/** Like next(), but keeps the controller so that the test can pause and resume the screen. */
	static <T extends Activity> ActivityController<T> nextController(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup();
	}

	static String text(Activity a, int id) {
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

	/** Balance tile, then top-up by e-voucher from the balance screen; back there, balance and history show it. */
	@Test
	public void eVoucherTopUpShowsInBalanceAndHistory() {
		MyPocketActivity wallet = openWallet("13900160002");
		wallet.findViewById(R.id.ll_balance_my_pocket).performClick();
		ActivityController<MyBalanceActivity> ctl = nextController(MyBalanceActivity.class);
		MyBalanceActivity balance = ctl.get();
		await(() -> balance.balanceText.getText().toString().equals("0.00元"));
		balance.findViewById(R.id.tv_submit).performClick();
		PayActivity pay = next(PayActivity.class);
		pay.findViewById(R.id.dzq_linear).performClick();
		((EditText) pay.findViewById(R.id.dzq_no_edt)).setText("RC1601");
		pay.findViewById(R.id.tv_submit_pay).performClick();
		await(pay::isFinishing);
		ctl.pause().resume();
		await(() -> balance.balanceText.getText().toString().equals("100.00元"));
		ListView list = balance.pullToRefreshList.getRefreshableView();
		await(() -> list.getAdapter().getCount() == 2);
		TradeBean trade = (TradeBean) list.getAdapter().getItem(1);
		assertEquals("充值", trade.tradetype);
		assertEquals("100.00", trade.trademoney);
	}

	/**
	 * Top-up refusals: no voucher number (checked by the screen), an unknown voucher, and an online channel whose
	 * payment the billing stand-in leaves unpaid: the screen stays and the balance does not move.
	 */
	@Test
	public void topUpIsRefusedOrStaysUnpaid() {
		Navigator.openBankCardPage(login("13900160003"), null);
		PayActivity pay = next(PayActivity.class);
		EditText voucher = pay.findViewById(R.id.dzq_no_edt);
		pay.findViewById(R.id.dzq_linear).performClick();
		pay.findViewById(R.id.tv_submit_pay).performClick();
		assertTrue(pay.findViewById(R.id.tv_submit_pay).isEnabled());
		voucher.setText("RC9999");
		pay.findViewById(R.id.tv_submit_pay).performClick();
		await(() -> pay.findViewById(R.id.tv_submit_pay).isEnabled());
		pay.findViewById(R.id.money_linear).performClick();
		assertEquals("", voucher.getText().toString());
		((EditText) pay.findViewById(R.id.amount_edt)).setText("50");
		pay.findViewById(R.id.alipay_radio_btn).performClick();
		pay.findViewById(R.id.tv_submit_pay).performClick();
		await(() -> pay.orderSubmit != null && pay.findViewById(R.id.tv_submit_pay).isEnabled());
		assertFalse(pay.isFinishing());
		MyPocketActivity wallet = openWallet("13900160003");
		await(() -> text(wallet, R.id.tv_balance).endsWith("元"));
		assertEquals("0.00元", text(wallet, R.id.tv_balance));
	}
}
