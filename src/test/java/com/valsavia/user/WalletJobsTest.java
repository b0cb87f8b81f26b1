package com.valsavia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valsavia.common.Navigator;
import com.valsavia.model.bank.AddBankActivity;
import com.valsavia.model.bank.AllBankListActivity;
import com.valsavia.model.pay.PayActivity;
import com.valsavia.model.pay.PayCommonActivity;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.user.result.TradeBean;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.SplashActivity;
import com.valsavia.yiqidong.zxing.CaptureActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Wallet jobs: balance, top-up, bank cards, withdrawals, income, points, coupons, web orders. */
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

	/** Hands what the callee set as its result back to the caller, as Android does when the callee finishes. */
	static void deliver(Activity caller, Activity callee) {
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	/** A coupon number in the form its links and QR codes carry it (Base64'd 5 times). */
	static String encoded(String couponNo) {
		String enc = couponNo;
		for (int i = 0; i < 5; i++) {
			enc = Base64.getEncoder().encodeToString(enc.getBytes(StandardCharsets.UTF_8));
		}
		return enc;
	}

	/** Points the camera stand-in at a QR code of the coupon link that the app prints on coupons (number Base64'd 5 times). */
	static void cameraSeesCoupon(String couponNo) throws Exception {
		BitMatrix m = new QRCodeWriter().encode("http://www.cards.example/edownload.htm?cardno=" + encoded(couponNo), BarcodeFormat.QR_CODE, 400, 400);
		BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 400; y++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
		}
		File png = File.createTempFile("coupon", ".png");
		ImageIO.write(img, "png", png);
		System.setProperty("yiqidong.cameraImage", png.getPath());
	}

	/** Opens a web page of the app and has its script ask the app to pay the web order (goActivity("orderno,N")). */
	public static PayCommonActivity payWebOrder(String orderNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValsaviaWebViewActivity.class)
				.putExtra("title", "赛事报名").putExtra("url", server.base() + "/files/signup.html");
		ValsaviaWebViewActivity web = Robolectric.buildActivity(ValsaviaWebViewActivity.class, intent).setup().get();
		((WebViewJsBridge) shadowOf(web.mWebView).getJavascriptInterface("android")).goActivity("orderno," + orderNo);
		return next(PayCommonActivity.class);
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

	@Test
	public void pointsHistoryShowsTheSignUpReward() {
		MyPocketActivity wallet = openWallet("13900160005");
		wallet.findViewById(R.id.ll_count_my_pocket).performClick();
		MyPointActivity points = next(MyPointActivity.class);
		ListView rows = points.listView.getRefreshableView();
		await(() -> rows.getAdapter().getCount() == 2);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("注册奖励", text(row, R.id.tv_title_my_point));
		assertEquals("+10分", text(row, R.id.tv_score_my_point));
	}

	/**
	 * Balance tile, then top-up by e-voucher from the balance screen; back there, balance and history show it. The
	 * same voucher is refused a second time.
	 */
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
		await(() -> list.getAdapter().getCount() == 3);
		TradeBean trade = (TradeBean) list.getAdapter().getItem(2);
		assertEquals("充值", trade.tradetype);
		assertEquals("100.00", trade.trademoney);
		assertEquals("充值", text(list.getAdapter().getView(2, null, list), R.id.tv_title_my_account_valsavia));
		Navigator.openBankCardPage(balance, null); // a voucher credits once
		PayActivity again = next(PayActivity.class);
		again.findViewById(R.id.dzq_linear).performClick();
		((EditText) again.findViewById(R.id.dzq_no_edt)).setText("RC1601");
		again.findViewById(R.id.tv_submit_pay).performClick();
		await(() -> again.findViewById(R.id.tv_submit_pay).isEnabled());
		assertFalse(again.isFinishing());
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
		Navigator.openWallet(pay);
		MyPocketActivity wallet = next(MyPocketActivity.class);
		await(() -> text(wallet, R.id.tv_balance).endsWith("元"));
		assertEquals("0.00元", text(wallet, R.id.tv_balance));
	}

	/**
	 * Event income of 300: withdraw 200 to a bank card added on the way (bank picked from the list, province, city,
	 * branch, account); the request shows in the withdrawal history and the income drops; then the card is deleted.
	 */
	@Test
	public void withdrawIncomeToANewBankCardThenDeleteIt() {
		MyPocketActivity wallet = openWallet("13900169001");
		wallet.findViewById(R.id.ll_event_my_pocket).performClick();
		EventGetMoneyActivity income = next(EventGetMoneyActivity.class);
		await(() -> text(income, R.id.tv_hasMoney_ballwill_finace_get).equals("300.00元"));
		((EditText) income.findViewById(R.id.edt_money_ballwill_finace_get)).setText("200");
		income.findViewById(R.id.tv_get_money).performClick();
		MyBankListActivity cards = next(MyBankListActivity.class);
		ListView list = cards.refreshList.getRefreshableView();
		await(() -> cards.bankListBean != null);
		assertEquals(View.GONE, cards.submitText.getVisibility());
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		AddBankActivity add = next(AddBankActivity.class);
		add.findViewById(R.id.rl_bankselect_selectbank).performClick();
		AllBankListActivity banks = next(AllBankListActivity.class);
		ListView bankList = banks.findViewById(R.id.lv_allbank);
		await(() -> bankList.getAdapter().getCount() == 6);
		bankList.performItemClick(null, 4, 4);
		deliver(add, banks);
		assertEquals("招商银行", text(add, R.id.tv_show_bankselected_selectbank));
		click(add.findViewById(R.id.rl_bankselect_selectbank)); // the picker again, left with back: the choice stays
		AllBankListActivity back = next(AllBankListActivity.class);
		back.onBackPressed();
		deliver(add, back);
		assertEquals("招商银行", text(add, R.id.tv_show_bankselected_selectbank));
		String[] fields = { "广东", "深圳", "科技园支行", "6225880012345678", "张三", "13900169001" };
		int[] ids = { R.id.edt_provincename_selectbank, R.id.edt_cityname_selectbank, R.id.edt_bankname_selectbank,
				R.id.edt_countid_selectbank, R.id.edt_username_selectbank, R.id.edt_sms_selectbank };
		for (int i = 0; i < ids.length; i++) {
			((EditText) add.findViewById(ids[i])).setText(fields[i]);
		}
		add.findViewById(R.id.btn_submit_bankselected).performClick();
		await(add::isFinishing);
		deliver(cards, add);
		assertEquals(View.VISIBLE, cards.submitText.getVisibility());
		cards.submitText.performClick();
		await(cards::isFinishing);
		GetMoneyHistoryActivity history = next(GetMoneyHistoryActivity.class);
		ListView rows = history.listView.getRefreshableView();
		await(() -> rows.getAdapter().getCount() == 2);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("6225880012345678", text(row, R.id.tv_cardNum_ballwill_financial_history));
		assertEquals("￥ 200", text(row, R.id.tv_money_ballwill_financial_history));
		assertEquals("待处理", text(row, R.id.tv_status_history_onlinecount));
		Navigator.startEventIncome(history);
		EventGetMoneyActivity after = next(EventGetMoneyActivity.class);
		await(() -> text(after, R.id.tv_hasMoney_ballwill_finace_get).equals("100.00元"));
		Navigator.startTakeCash(after, "100");
		MyBankListActivity again = next(MyBankListActivity.class);
		await(() -> again.bankItems.size() == 1);
		ListView againList = again.refreshList.getRefreshableView();
		againList.getOnItemLongClickListener().onItemLongClick(againList, null, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		await(() -> again.bankItems.isEmpty());
		Navigator.startTakeCash(again, "100");
		MyBankListActivity none = next(MyBankListActivity.class);
		await(() -> none.bankListBean != null);
		assertTrue(none.bankItems.isEmpty());
	}

	/**
	 * Event income of 250: listed with its history; 200 can be withdrawn. The screen refuses an empty amount, one
	 * that is no multiple of 100 and one above what can be withdrawn, and lets 200 through to the bank cards.
	 */
	@Test
	public void eventIncomeAllowsWithdrawalsInHundreds() {
		MyPocketActivity wallet = openWallet("13900169002");
		await(() -> text(wallet, R.id.tv_event_my_pocket).equals("250.00元"));
		wallet.findViewById(R.id.ll_event_my_pocket).performClick();
		EventGetMoneyActivity income = next(EventGetMoneyActivity.class);
		await(() -> text(income, R.id.tv_canGet_Money_ballwill_finace_get).equals("200.00元"));
		ListView rows = income.lv.getRefreshableView();
		View row = rows.getAdapter().getView(2, null, rows);
		assertEquals("活动收入", text(row, R.id.tv_title_ballwill_finc_get_history));
		assertEquals("250元", text(row, R.id.tv_money_ballwill_finc_get_history));
		EditText amount = income.findViewById(R.id.edt_money_ballwill_finace_get);
		for (String refused : new String[] { "", "250", "300", "1.500", "99999999999900" }) {
			amount.setText(refused);
			income.findViewById(R.id.tv_get_money).performClick();
			assertNull(refused, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
		amount.setText("200");
		income.findViewById(R.id.tv_get_money).performClick();
		next(MyBankListActivity.class);
	}

	/** Coupons: add one by number and one by scanning its QR code; both are listed as usable. Another's coupon is refused. */
	@Test
	public void addCouponsByNumberAndByQrCode() throws Exception {
		MyPocketActivity wallet = openWallet("13900160006");
		wallet.findViewById(R.id.ll_card_my_pocket).performClick();
		MyCardListActivity cards = next(MyCardListActivity.class);
		awaitAnswers(); // the empty text shows from the layout until the list is answered
		await(() -> cards.findViewById(R.id.tv_no_source_card_list).getVisibility() == View.VISIBLE);
		EditText number = cards.findViewById(R.id.edt_add_my_card);
		number.setText("CP1603"); // another user's coupon
		cards.findViewById(R.id.tv_submit_my_card).performClick();
		allowNextClick(); // the screen drops a second tap on the same view within 800 ms
		number.setText("CP1601");
		cards.findViewById(R.id.tv_submit_my_card).performClick();
		await(() -> cards.usefulAdapter.getCount() == 1);
		assertEquals("", number.getText().toString());
		cameraSeesCoupon("CP1602");
		cards.findViewById(R.id.imgv_search_my_card).performClick();
		CaptureActivity scan = next(CaptureActivity.class);
		await(scan::isFinishing);
		deliver(cards, scan);
		await(() -> cards.usefulAdapter.getCount() == 2);
		ListView useful = cards.findViewById(R.id.lv_useful_my_card);
		assertEquals("5元现金券", text(useful.getAdapter().getView(0, null, useful), R.id.tv_title_my_card));
		assertEquals("满50减8元", text(useful.getAdapter().getView(1, null, useful), R.id.tv_title_my_card));
		assertEquals(0, cards.uselessAdapter.getCount());
		wallet.onResume();
		await(() -> text(wallet, R.id.tv_card_my_pocket).equals("2张"));
	}

	/** A coupon link opens the app (the splash's link branch), which adds the coupon to the logged-in user. */
	@Test
	public void couponLinkOpensTheAppAndAddsTheCoupon() throws Exception {
		login("13900160007");
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.cards.example/edownload.htm?cardNo="
				+ URLEncoder.encode(encoded("CP1604"), "UTF-8")));
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
		link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
		Robolectric.buildActivity(SplashActivity.class, link).setup();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		MyCardListActivity cards = next(MyCardListActivity.class);
		await(() -> cards.usefulAdapter.getCount() == 1);
		assertEquals("CP1604", ((MyCardListItemBean) cards.usefulAdapter.getItem(0)).getScouponsno());
	}

	/** A used coupon is listed apart from the usable ones; its details show where and when it was used. */
	@Test
	public void usedCouponShowsItsUseRecord() {
		MyPocketActivity wallet = openWallet("13900169003");
		wallet.findViewById(R.id.ll_card_my_pocket).performClick();
		MyCardListActivity cards = next(MyCardListActivity.class);
		await(() -> cards.uselessAdapter.getCount() == 1);
		assertEquals(View.VISIBLE, cards.findViewById(R.id.lv_useless_my_card).getVisibility());
		ListView used = cards.findViewById(R.id.lv_useless_my_card);
		used.performItemClick(null, 0, 0);
		MyCardInfoActivity info = next(MyCardInfoActivity.class);
		assertEquals("3元现金券", text(info, R.id.tv_card_name_my_card_info));
		assertEquals(View.VISIBLE, info.findViewById(R.id.imgv_used_my_card_info).getVisibility());
		await(() -> text(info, R.id.tv_use_project_my_card_info).equals("场地预订"));
		assertEquals("2026-03-01 10:00:00", text(info, R.id.tv_use_time_my_card_info));
		assertEquals("任意订单可用", text(info, R.id.tv_rule_my_card_info));
	}

	/**
	 * Picking a coupon while paying for a court (payfor 1): coupons added there by number and by QR code are listed;
	 * an event coupon is refused, a court coupon goes back to the pay screen.
	 */
	@Test
	public void pickACourtCouponWhilePaying() throws Exception {
		Navigator.toSelectCard(login("13900160008"), 50.0, 1);
		MyCardCanUseListActivity pick = next(MyCardCanUseListActivity.class);
		((EditText) pick.findViewById(R.id.edt_add_my_card)).setText("CP1605");
		pick.findViewById(R.id.tv_submit_my_card).performClick();
		ListView list = pick.cardList.getRefreshableView();
		await(() -> list.getAdapter().getCount() == 2);
		cameraSeesCoupon("CP1606");
		pick.findViewById(R.id.imgv_search_my_card).performClick();
		CaptureActivity scan = next(CaptureActivity.class);
		await(scan::isFinishing);
		deliver(pick, scan);
		await(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(null, 1, 1);
		assertFalse(pick.isFinishing());
		list.performItemClick(null, 2, 2);
		assertTrue(pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		String card = shadowOf(pick).getResultIntent().getStringExtra("cardinfo");
		assertEquals("CP1606", JSON.parseObject(card, MyCardListItemBean.class).getScouponsno());
	}

	/** A web page's order, paid through WeChat: the order is shown; the billing stand-in leaves it unpaid, the screen stays. */
	@Test
	public void webOrderPaymentStaysUnpaid() {
		login("13900160009");
		PayCommonActivity pay = payWebOrder("W1601");
		await(() -> text(pay, R.id.tv_price_pay_common).equals("45.00"));
		assertEquals("网球公开赛报名费", text(pay, R.id.tv_title_pay_common));
		assertEquals("17动网球公开赛", text(pay, R.id.tv_remark_pay_common));
		((CheckBox) pay.findViewById(R.id.wechat_pay_radiobtn)).setChecked(true);
		pay.findViewById(R.id.tv_submit_pay_common).performClick();
		assertFalse(pay.findViewById(R.id.tv_submit_pay_common).isEnabled());
		await(() -> pay.findViewById(R.id.tv_submit_pay_common).isEnabled());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pay.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
