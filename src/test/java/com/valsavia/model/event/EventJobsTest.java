/*
 * Tests joining, paying for and managing events, starting from the event detail screen. Events are
 * created through the server as one account. loginAs then switches to another, and detail() opens
 * the screen and waits for eventDetail. post() sends whichever user the session currently holds,
 * so tests save the organizer or viewer back with saveUser before acting as them. The tests cover
 * a free join, the organizer's list of joiners, a paid join with a coupon and balance, an online
 * channel that never completes, and events that refuse joins.
 */
package com.valsavia.model.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.valsavia.account.UserSession;
import com.valsavia.beans.User;
import com.valsavia.common.Navigator;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.user.MyCardCanUseListActivity;
import com.valsavia.user.result.MyCardListItemBean;
import server.Funds;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Joining, paying for and managing events, from the event detail on. */
public class EventJobsTest extends EventJobs {




	@Test
	public void joinFreeEventAndLandOnSuccess() {
		loginAs("13900110011");
		// Both fees are 0, so submitting the join leads straight to the success screen with no pay
		// step.
		String id = create("免费活动球馆", day(2), "0", "0");
		Activity me = loginAs("13900110012");
		EventDetailActivity detail = detail(me, id);
		detail.submitText.performClick();
		View join = popup();
		// The popup starts at one man, so this join is one man and one added woman.
		join.findViewById(R.id.tv_add_woman).performClick();
		assertEquals("1", ((TextView) join.findViewById(R.id.tv_count_woman)).getText().toString());
		join.findViewById(R.id.tv_submit_event_detail).performClick();
		// The join answer is asynchronous, so the test waits for any started activity before
		// taking it.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		EventSuccessActivity success = next(EventSuccessActivity.class);
		assertEquals("13900110011", ((TextView) success.findViewById(R.id.tv_orgnaizer_phone_event_success)).getText().toString());
		success.findViewById(R.id.tv_orgnaizer_phone_event_success).performClick();
		// Tapping the organizer's phone starts an activity whose data ends with that number.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString().endsWith("13900110011"));
		success.findViewById(R.id.tv_share_event_success).performClick();
		popup().findViewById(R.id.tv_share_qzone).performClick();
		// The share is observed only through the ShareSDK log, whose first entry must carry the
		// event id.
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("ieventsid=" + id));
		success.findViewById(R.id.tv_go_home_event_success).performClick();
		next(HomeMapActivity.class); // its saved-user login may still renew the token
		// Polls the server, because the home screen's login may replace the token that post sends.
		await(() -> "1".equals(post("eventsdetail", "ieventsid", id).getString("ismyjoin")));
	}


	@Test
	public void organizerSeesWhoSignedUpAndCallsThem() {
		Activity me = loginAs("13900110013");
		// The organizer is kept so the session can be switched back after the other account joins.
		User organizer = UserSession.getInstance(me).getUser();
		String id = create("报名成员活动", day(2), "0", "0");
		loginAs("13900110014");
		// 2 men plus 1 woman make the "3人" asserted on the organizer's detail.
		join(id, 2, 1);
		UserSession.saveUser(organizer);
		EventDetailActivity detail = detail(me, id);
		assertEquals("3人", ((TextView) detail.findViewById(R.id.tv_join_event_details)).getText().toString());
		detail.findViewById(R.id.rl_join_event_details).performClick();
		EventJoinedListActivity joined = next(EventJoinedListActivity.class);
		await(() -> joined.joinedList.size() == 3);
		// The list holds one entry per person, with the woman at index 2.
		assertEquals("女", joined.joinedList.get(2).sex);
		ListView lv = joined.listView.getRefreshableView();
		// Position 3 is index 2 shifted by one header row. The tap starts an activity whose data
		// ends with the joiner's phone.
		lv.performItemClick(null, 3, 0);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString().endsWith("13900110014"));
	}

	/** The pay screen of a paid event, reached from its detail with that many men and women. */
	static EventPayActivity payScreen(Activity me, String id, int men, int women) {
		EventDetailActivity detail = detail(me, id);
		detail.submitText.performClick();
		View join = popup();
		// Men start at one, so the loop adds men−1; women start at zero.
		for (int i = 1; i < men; i++) {
			join.findViewById(R.id.tv_add).performClick();
		}
		for (int i = 0; i < women; i++) {
			join.findViewById(R.id.tv_add_woman).performClick();
		}
		join.findViewById(R.id.tv_submit_event_detail).performClick();
		EventPayActivity pay = next(EventPayActivity.class);
		// Either some balance has been applied or the balance box is disabled; both mean the
		// balance load has landed.
		await(() -> pay.balanceUsed > 0 || !pay.balanceCheckBox.isEnabled());
		return pay;
	}

	@Test
	public void payWithCouponAndBalance() {
		loginAs("13900110015");
		String id = create("收费活动A", day(2), "30", "25");
		Activity me = loginAs("13900110016");
		String uid = UserSession.getInstance(me).getUserId();
		// Gives the joiner 50 of balance.
		Funds.credit(server, uid, "50");
		String coupon = Funds.coupon(server, "CP1002");
		// 1 man and 2 women: 30 + 2×25 = 80.
		EventPayActivity pay = payScreen(me, id, 1, 2);
		assertEquals("80元", ((TextView) pay.findViewById(R.id.tv_event_price)).getText().toString());
		((View) pay.cardView.getParent()).performClick();
		MyCardCanUseListActivity cards = next(MyCardCanUseListActivity.class);
		ListView lv = ((PullToRefreshListView) cards.findViewById(R.id.ptrlv_can_use_my_card)).getRefreshableView();
		for (String no : new String[] { Funds.coupon(server, "CP1001"), coupon }) {
			((EditText) cards.findViewById(R.id.edt_add_my_card)).setText(no);
			cards.findViewById(R.id.tv_submit_my_card).performClick();
			// The target is one more row than now, taken before awaiting the list refresh.
			int rows = lv.getCount() + 1;
			await(() -> lv.getCount() == rows);
		}
		// Whichever of rows 1 and 2 has icouponstype "0" counts as the cash coupon. Picking it
		// alone must leave the chooser open, and the other row (3 − cash, e.g. 1 → 2) completes
		// the choice.
		int cash = "0".equals(((MyCardListItemBean) lv.getItemAtPosition(1)).getIcouponstype()) ? 1 : 2;
		lv.performItemClick(null, cash, 0);
		assertTrue(!cards.isFinishing());
		lv.performItemClick(null, 3 - cash, 0);
		// The chooser's result is delivered to the pay screen by hand.
		shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(cards).getResultIntent());
		// 80 − 30 = 50.
		assertEquals("50.0元", ((TextView) pay.findViewById(R.id.tv_need_pay_event_pay)).getText().toString()); // the dearest ticket off
		pay.balanceCheckBox.setChecked(true);
		// The balance of 50 covers the 50 due, so third-party payment is hidden.
		assertEquals(View.GONE, pay.findViewById(R.id.ll_pay_third_way).getVisibility());
		pay.submitView.performClick();
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		next(EventSuccessActivity.class);
		// The balance goes 50 − 50 = 0.00, and the newest account entry is −50.00.
		assertEquals("0.00", post("getusrbalance").getString("balance"));
		assertEquals("-50.00", post("customeraccounty").getJSONArray("items").getJSONObject(0).getString("trademoney"));
		assertEquals("1", post("eventsdetail", "ieventsid", id).getString("ismyjoin"));
	}

	@Test
	public void onlineChannelStaysUnpaid() {
		loginAs("13900110017");
		String id = create("收费活动B", day(2), "30", "25");
		Activity me = loginAs("13900110018");
		EventPayActivity pay = payScreen(me, id, 1, 0);
		// No balance was credited, so the balance option is disabled.
		assertTrue(!pay.balanceCheckBox.isEnabled());
		pay.submitView.performClick();
		// Submitting with no payment channel chosen does not disable submit.
		assertTrue(pay.submitView.isEnabled());
		((CheckBox) pay.findViewById(R.id.wechat_pay_radiobtn)).setChecked(true);
		((CheckBox) pay.findViewById(R.id.alipay_radio_btn)).setChecked(true);
		// The channels exclude each other: checking Alipay unchecks WeChat.
		assertTrue(!((CheckBox) pay.findViewById(R.id.wechat_pay_radiobtn)).isChecked());
		pay.submitView.performClick();
		await(() -> pay.orderSubmit != null);
		// Runs the queued main-thread work, then checks that no activity was started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// The payment never completes, so the user has not joined.
		assertEquals("0", post("eventsdetail", "ieventsid", id).getString("ismyjoin"));
	}



	@Test
	public void fullStoppedAndClosedEventsRefuseJoins() {
		Activity org = loginAs("13900110061");
		User organizer = UserSession.getInstance(org).getUser();
		String id = create("名额有限的活动", day(2), "0", "0");
		loginAs("13900110062");
		// The event has 4 places; this join takes 3, leaving 1.
		join(id, 2, 1);
		Activity me = loginAs("13900110063");
		EventDetailActivity detail = detail(me, id);
		detail.submitText.performClick();
		View join = popup();
		join.findViewById(R.id.tv_add).performClick();
		join.findViewById(R.id.tv_add_woman).performClick();
		// With one place left and men starting at one, neither tap raises a count.
		assertEquals("1 0", ((TextView) join.findViewById(R.id.tv_count)).getText() + " "
				+ ((TextView) join.findViewById(R.id.tv_count_woman)).getText());
		join.findViewById(R.id.tv_submit_event_detail).performClick();
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// Taking the last place sets sstatus to "2".
		assertEquals("2", post("eventsdetail", "ieventsid", id).getString("sstatus"));
		loginAs("13900110064");
		// The screen is opened again while the fourth account is logged in.
		EventDetailActivity full = detail(me, id);
		assertEquals(View.GONE, full.submitText.getVisibility());
		assertEquals(View.VISIBLE, full.findViewById(R.id.img_event_status).getVisibility());
		// A direct server join is refused with the full-event errinfo.
		assertEquals("活动人数已满", post("eventsjoinsubmit", "data", "{\"ieventsid\":\"" + id + "\",\"imanqty\":\"1\"}").getString("errinfo"));
		User viewer = UserSession.getInstance(me).getUser();
		// The organizer is saved back to create two more events, and the viewer is restored
		// afterwards.
		UserSession.saveUser(organizer);
		String stopped = create("停止报名的活动", day(2), "0", "0");
		post("eventsstop", "ieventsid", stopped);
		String soon = create("即将开始的活动", day(0), "0", "0");
		// Today's date with a whole-day time range makes the event already started.
		post("eventssubmit", "ieventsid", soon, "data", "{\"stimefrom\":\"00:00\",\"stimeto\":\"23:59\"}");
		UserSession.saveUser(viewer);
		assertEquals(View.GONE, detail(me, stopped).submitText.getVisibility());
		assertEquals("活动已停止报名", post("eventsjoinsubmit", "data", "{\"ieventsid\":\"" + stopped + "\",\"imanqty\":\"1\"}").getString("errinfo"));
		assertEquals(View.VISIBLE, detail(me, soon).submitText.getVisibility());
		// The detail still shows submit, yet the server refuses the join with the closed-signup
		// errinfo.
		assertEquals("活动报名已截止", post("eventsjoinsubmit", "data", "{\"ieventsid\":\"" + soon + "\",\"imanqty\":\"1\"}").getString("errinfo"));
	}
}
