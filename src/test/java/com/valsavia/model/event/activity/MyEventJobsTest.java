/*
 * Tests for creating and managing events from the my-events screen, on behalf of organizers and
 * joiners. Each test drives screens with next(), await() and popup(), then checks the stored
 * outcome by calling server actions through post(), such as eventsdetail, eventsjoinerlist and
 * getusrbalance. Users are switched with loginAs or, to keep the same screens open,
 * UserSession.saveUser. Because Robolectric never resumes a screen by itself, list screens are
 * resumed by hand after another screen finishes. Pending answers are drained before a tab switch,
 * since a late answer would empty the other tab's list. created() opens the created tab and waits
 * for a given number of events.
 */
package com.valsavia.model.event.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import antistatic.spinnerwheel.AbstractWheel;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.beans.User;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.EventCreateActivity;
import com.valsavia.model.event.EventPaySureActivity;
import com.valsavia.widget.FlowLayout;
import com.valsavia.model.event.EventJobs;
import com.valsavia.model.event.result.EventListBean;
import com.valsavia.model.event.result.EventsaddressItem;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.model.venue.VenceSearchActivity2;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import server.Funds;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import android.app.AlertDialog;

/** Creating and managing my events, from the my-events screen on. */
public class MyEventJobsTest extends EventJobs {

	@Test
	public void createEventAtVenueThenItIsListedAndOnTheMap() {
		Activity me = loginAs("13900110019");
		// Role 1 opens the created tab; role 0, used below, opens the joined tab.
		Navigator.openRoleHome(me, 1);
		MyEventListActivity mine = next(MyEventListActivity.class);
		barText(mine.findViewById(R.id.topbar), "发布活动").performClick();
		EventCreateActivity create = next(EventCreateActivity.class);
		create.findViewById(R.id.tv_venue_content_event_create).performClick();
		VenceSearchActivity2 venues = next(VenceSearchActivity2.class);
		awaitAnswers(); // the screen's first, unfiltered list
		((EditText) venues.findViewById(R.id.keyword_edt)).setText("福田体育馆");
		venues.findViewById(R.id.right_btn).performClick();
		ListView found = ((PullToRefreshListView) venues.findViewById(R.id.ptrlv_search)).getRefreshableView();
		// Waits for exactly two positions, with the wanted venue at position 1, which is the one
		// clicked next.
		await(() -> found.getCount() == 2 && "福田体育馆羽毛球馆".equals(((EventsaddressItem) found.getItemAtPosition(1)).svenuesname));
		found.performItemClick(null, 1, 0);
		// Hands the venue screen's result back to the create screen as if it had finished.
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(venues).getResultIntent());
		assertEquals("福田体育馆羽毛球馆", ((TextView) create.findViewById(R.id.tv_venue_content_event_create)).getText().toString());
		create.findViewById(R.id.ll_time_content_evet).performClick();
		View time = popup();
		((AbstractWheel) time.findViewById(R.id.date_wheel)).setCurrentItem(3);
		((AbstractWheel) time.findViewById(R.id.start_wheel)).setCurrentItem(38);
		((AbstractWheel) time.findViewById(R.id.end_wheel)).setCurrentItem(42);
		time.findViewById(R.id.tv_sure_event_time).performClick();
		((CheckBox) create.findViewById(R.id.ck_cainiao_level_event)).setChecked(true);
		((CheckBox) create.findViewById(R.id.ck_hunshuang_type_event)).setChecked(true);
		((EditText) create.findViewById(R.id.edt_invite_count_content_event_create)).setText("8");
		((EditText) create.findViewById(R.id.edt_fee_content_event_create)).setText("20");
		((EditText) create.findViewById(R.id.edt_woman_fee_content_event_create)).setText("");
		create.findViewById(R.id.tv_submit_event_create).performClick();
		assertTrue(create.findViewById(R.id.tv_submit_event_create).isEnabled());
		((EditText) create.findViewById(R.id.edt_woman_fee_content_event_create)).setText("10");
		create.findViewById(R.id.tv_submit_event_create).performClick();
		await(create::isFinishing);
		// The list reloads when resumed, and Robolectric does not resume it when the create screen
		// finishes.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
		await(() -> mine.events.size() == 1);
		EventListBean e = mine.events.get(0);
		assertEquals(day(3) + " 19:00-21:00 深圳市福田区笋岗西路3001号", e.deventsdate + " " + e.stimefrom + "-" + e.stimeto + " " + e.saddress);
		JSONObject d = post("eventsdetail", "ieventsid", e.ieventsid);
		assertEquals("菜鸟 混双 20 10 13900110019", d.getString("slowlevel") + " " + d.getString("smethod") + " "
				+ d.getString("mfeeman") + " " + d.getString("mfeewoman") + " " + d.getString("sorgmobile"));
		// eventsdistribution over days 0 to 6 feeds the map marks, which must include the new
		// event's address.
		String marks = post("eventsdistribution", "deventsdate", day(0), "deventsdate2", day(6))
				.getJSONArray("items").toJSONString();
		assertTrue(marks, marks.contains("深圳市福田区笋岗西路3001号"));
	}

	@Test
	public void createEventAtAMapPointFromHome() {
		// These properties supply a fixed location and address; the finally block clears them so
		// later tests do not see them.
		System.setProperty("yiqidong.latitude", "22.6");
		System.setProperty("yiqidong.longitude", "114.1");
		System.setProperty("yiqidong.address", "龙岗区地图点");
		try {
			Activity me = loginAs("13900110028");
			Navigator.openActivityCreate(me, null, 0, "home");
			EventCreateActivity create = next(EventCreateActivity.class);
			View provided = create.findViewById(R.id.rb_group_event_type_create); // the organizer brings the balls
			awaitAnswers();
			// Asserts the view is laid out with a width and fits inside its parent before it is
			// clicked.
			assertTrue(provided.getWidth() > 0 && provided.getRight() <= ((View) provided.getParent()).getWidth());
			click(provided);
			((EditText) create.findViewById(R.id.edt_ball_type_event_create)).setText("RSL");
			create.findViewById(R.id.tv_location_content_event_create).performClick();
			VenueLocationActivity map = next(VenueLocationActivity.class);
			EditText address = map.findViewById(R.id.edt_loaction);
			await(() -> "龙岗区地图点".equals(address.getText().toString()));
			map.findViewById(R.id.tv_sure_loaction).performClick();
			// Resumed by hand so the create screen takes up the location chosen on the map.
			InstrumentationRegistry.getInstrumentation().callActivityOnResume(create);
			((EditText) create.findViewById(R.id.edt_woman_fee_content_event_create)).setText("0");
			((EditText) create.findViewById(R.id.edt_fee_content_event_create)).setText("0");
			create.findViewById(R.id.tv_submit_event_create).performClick();
			await(create::isFinishing);
			MyEventListActivity mine = next(MyEventListActivity.class);
			awaitAnswers(); // the first tab's lists (a later one would empty the other tab's)
			click(mine.findViewById(R.id.radiobtn_selector_right));
			await(() -> mine.events.size() == 1);
			JSONObject d = post("eventsdetail", "ieventsid", mine.events.get(0).ieventsid);
			// The expected values are the address, latitude 22.6 as igisx, bselfball 0 for the
			// organizer-brings-balls choice, and the typed ball type.
			assertEquals("龙岗区地图点 22.6 0 RSL", d.getString("saddress") + " " + d.getString("igisx") + " " + d.getString("bselfball") + " " + d.getString("suseball"));
		} finally {
			System.clearProperty("yiqidong.latitude");
			System.clearProperty("yiqidong.longitude");
			System.clearProperty("yiqidong.address");
		}
	}

	@Test
	public void myJoinedAndCreatedTabsWithPaging() {
		loginAs("13900110021");
		// Another user creates an event, then the second user joins it with 1 man and 0 women,
		// giving "1男" on the joined row.
		String other = create("别人的活动", day(4), "0", "0");
		Activity me = loginAs("13900110022");
		join(other, 1, 0);
		// Eleven created events give a first page of ten and a second page of one.
		for (int i = 0; i < 11; i++) {
			create("我的活动" + i, day(5), "0", "0");
		}
		Navigator.openRoleHome(me, 0);
		MyEventListActivity mine = next(MyEventListActivity.class);
		await(() -> mine.events.size() == 1);
		View joined = row(mine.listView.getRefreshableView(), 0);
		// A joined row shows the place, the men count and the organizer's phone.
		assertEquals("别人的活动 1男 13900110021", ((TextView) joined.findViewById(R.id.tv_event_place)).getText() + " "
				+ ((TextView) joined.findViewById(R.id.tv_man)).getText() + " " + ((TextView) joined.findViewById(R.id.tv_phone)).getText());
		awaitAnswers();
		click(mine.findViewById(R.id.radiobtn_selector_right));
		await(() -> mine.events.size() == 10);
		pullUp(mine.listView);
		await(() -> mine.events.size() == 11);
		// The second page is page index 1.
		assertEquals(1, mine.pageIndex);
		awaitAnswers();
		pullUp(mine.listView); // the last page had 1 row: no further page is asked for
		awaitAnswers();
		assertEquals(1, mine.pageIndex);
	}

	/** My created tab (reached as the home map's organizer status line does), loaded with n events. */
	static MyEventListActivity created(Activity me, int n) {
		Navigator.openRoleHome(me, 1);
		MyEventListActivity mine = next(MyEventListActivity.class);
		awaitAnswers();
		await(() -> mine.events.size() == n);
		return mine;
	}

	@Test
	public void editThenDeleteMyEvent() {
		Activity me = loginAs("13900110023");
		// The organizer is kept so the session can return to them after a joiner signs up.
		User organizer = UserSession.getInstance(me).getUser();
		String id = create("要修改的活动", day(2), "0", "0");
		loginAs("13900110024");
		join(id, 1, 0);
		UserSession.saveUser(organizer);
		MyEventListActivity mine = created(me, 1);
		row(mine.listView.getRefreshableView(), 0).findViewById(R.id.tv_event_edit).performClick();
		EventCreateActivity edit = next(EventCreateActivity.class);
		EditText fee = edit.findViewById(R.id.edt_fee_content_event_create);
		// The edit form is filled from the server, so the fee is awaited before it is changed.
		await(() -> "0".equals(fee.getText().toString()));
		fee.setText("15");
		edit.findViewById(R.id.tv_submit_event_create).performClick();
		await(edit::isFinishing);
		// The new fee is read back from the server, not from the screen.
		assertEquals("15", post("eventsdetail", "ieventsid", id).getString("mfeeman"));
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
		row(mine.listView.getRefreshableView(), 0).findViewById(R.id.tv_event_edit).performClick();
		EventCreateActivity delete = next(EventCreateActivity.class);
		await(() -> "15".equals(((EditText) delete.findViewById(R.id.edt_fee_content_event_create)).getText().toString()));
		// Deleting goes through the bar's "删除" text, then the confirm popup.
		barText(delete.findViewById(R.id.topBar_event_create), "删除").performClick();
		popup().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		await(delete::isFinishing);
		// After deletion, eventsdetail answers with this errinfo instead of the event.
		assertEquals("活动已删除", post("eventsdetail", "ieventsid", id).getString("errinfo"));
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
		await(() -> mine.events.isEmpty());
	}

	@Test
	public void stopAndReopenSignUps() {
		Activity me = loginAs("13900110025");
		String id = create("开关报名的活动", day(2), "0", "0");
		MyEventListActivity mine = created(me, 1);
		// The checkbox on a created row opens and closes sign-ups.
		CheckBox open = row(mine.listView.getRefreshableView(), 0).findViewById(R.id.cb);
		assertEquals("开放报名", open.getText().toString());
		open.performClick();
		await(() -> !open.isChecked());
		// Closing sign-ups sets the server status to 3; reopening sets it back to 0.
		assertEquals("关闭报名 3", open.getText() + " " + post("eventsdetail", "ieventsid", id).getString("sstatus"));
		open.performClick();
		await(open::isChecked);
		assertEquals("开放报名 0", open.getText() + " " + post("eventsdetail", "ieventsid", id).getString("sstatus"));
	}

	@Test
	public void shareAndCallTheOrganizerFromMyLists() {
		Activity me = loginAs("13900110026");
		String id = create("分享的活动", day(2), "0", "0");
		MyEventListActivity mine = created(me, 1);
		// The state button on a created row offers sharing, and the shared link must be
		// PromulgatorShare.html for the event.
		row(mine.listView.getRefreshableView(), 0).findViewById(R.id.event_state_btn).performClick();
		popup().findViewById(R.id.tv_share_qq).performClick();
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("PromulgatorShare.html?ieventsid=" + id));
		loginAs("13900110027");
		join(id, 1, 0);
		// The session is now the joiner's, so the left tab lists the event they joined.
		click(mine.findViewById(R.id.radiobtn_selector_left));
		await(() -> mine.events.size() == 1);
		View joined = row(mine.listView.getRefreshableView(), 0);
		joined.findViewById(R.id.event_state_btn).performClick();
		popup().findViewById(R.id.tv_share_wechat).performClick();
		joined.findViewById(R.id.iv_call).performClick();
		// Calling asks for confirmation first; confirming starts a tel: intent with the
		// organizer's number.
		AlertDialog dial = (AlertDialog) ShadowDialog.getLatestDialog();
		dial.findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		assertEquals("tel:13900110026", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
	}

	@Test
	public void confirmPayingTheOrganizerThenRate() {
		// ended() returns the id of an event that is over, with the second number joined; these
		// tests open their lists from joinerScreen.
		String id = ended("13900110031", "13900110032");
		Navigator.openRoleHome(joinerScreen, 0);
		MyEventListActivity mine = next(MyEventListActivity.class);
		await(() -> mine.events.size() == 1);
		View ended = row(mine.listView.getRefreshableView(), 0);
		assertEquals("已结束", ((TextView) ended.findViewById(R.id.tv_state)).getText().toString());
		ended.findViewById(R.id.event_pay_btn).performClick();
		EventPaySureActivity sure = next(EventPaySureActivity.class);
		// The pay screen counts one man and one woman.
		assertEquals("1男,1女", ((TextView) sure.findViewById(R.id.tv_count_content_event_details)).getText().toString());
		sure.findViewById(R.id.tv_submit_event_detail).performClick();
		popup().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		// After the confirm, the popup's cancel text turns into "不用了", which marks the answer as
		// arrived.
		await(() -> "不用了".equals(((TextView) popup().findViewById(R.id.tv_cancle_charge_pop_show_info)).getText().toString()));
		assertEquals("1", post("eventsdetail", "ieventsid", id).getString("ispayconfirm"));
		// Confirming this second popup opens the rating screen for the same event.
		popup().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		assertEquals(id, next(Ecommentary.class).eventId);
	}

	@Test
	public void rateEventWithLikeAndTagsThenShare() {
		String id = ended("13900110033", "13900110034");
		Navigator.openRoleHome(joinerScreen, 0);
		MyEventListActivity mine = next(MyEventListActivity.class);
		await(() -> mine.events.size() == 1);
		row(mine.listView.getRefreshableView(), 0).findViewById(R.id.event_state_btn).performClick();
		Ecommentary rate = next(Ecommentary.class);
		// Waits for the four tags to load before picking one.
		await(() -> rate.leftFlow.getChildCount() == 4);
		rate.praiseCheck.setChecked(true);
		// Clicking a left tag moves it to the right flow; tag 1 is "场地好".
		rate.leftFlow.getChildAt(1).performClick();
		assertEquals("场地好", ((TextView) rate.rightFlow.getChildAt(0)).getText().toString());
		rate.tvYes.performClick();
		// commentFlag turns "1" once the rating is saved.
		await(() -> "1".equals(rate.commentFlag));
		JSONObject d = post("eventsdetail", "ieventsid", id);
		assertEquals("1 场地好", d.getString("igoodqty") + " " + d.getJSONArray("commentaryitems").getJSONObject(0).getString("scommentary"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		popup().findViewById(R.id.tv_share_qzone).performClick();
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("EvaluateShare.html?ieventsid=" + id));
		// Back sets result 1 for the list; handing it over lets the list refresh, and the reopened
		// rating screen then shows the saved tag with no submit button.
		rate.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, 1, shadowOf(rate).getResultIntent());
		row(mine.listView.getRefreshableView(), 0).findViewById(R.id.event_state_btn).performClick();
		Ecommentary again = next(Ecommentary.class);
		assertEquals(View.GONE, again.tvYes.getVisibility());
		assertEquals("场地好", ((TextView) again.rightFlow.getChildAt(0)).getText().toString());
	}

	@Test
	public void organizerRatesMembersAfterTheEvent() {
		String id = ended("13900110035", "13900110036");
		// Switches to the organizer so role 1 lists their created event.
		UserSession.saveUser(organizer);
		Navigator.openRoleHome(joinerScreen, 1);
		MyEventListActivity mine = next(MyEventListActivity.class);
		await(() -> mine.events.size() == 1);
		row(mine.listView.getRefreshableView(), 0).findViewById(R.id.event_state_btn).performClick();
		EventPeopleList people = next(EventPeopleList.class);
		// Both joiners and their evaluations must be loaded before a row is clicked.
		await(() -> people.joiners.size() == 1 && people.evaluations != null);
		ListView lv = people.listView.getRefreshableView();
		// Position 1 is the first joiner row.
		lv.performItemClick(null, 1, 0);
		View rate = popup();
		((CheckBox) rate.findViewById(R.id.tv_igoodqty)).setChecked(true);
		// The tag choices are the FlowLayout inside ll2.
		FlowLayout tags = (FlowLayout) ((android.view.ViewGroup) rate.findViewById(R.id.ll2)).getChildAt(0);
		tags.getChildAt(0).performClick();
		rate.findViewById(R.id.tv_yes).performClick();
		// isevaluation turns "1" once the member's rating is saved.
		await(() -> "1".equals(people.joiners.get(0).isevaluation));
		JSONObject joiner = post("eventsjoinerlist", "ieventsid", id).getJSONArray("items").getJSONObject(0);
		assertEquals("1 1 球技好", joiner.getString("ipraiseqty") + " " + joiner.getString("isevaluation") + " "
				+ joiner.getJSONArray("evaluationitems").getJSONObject(0).getString("sevaluation"));
	}

	@Test
	public void paidFeesAreRefundedOnDeleteAndGoToTheOrganizerOnConfirm() {
		Activity org = loginAs("13900110071");
		User organizer = UserSession.getInstance(org).getUser();
		String dropped = create("取消的收费活动", day(2), "30", "30");
		String played = create("打完的收费活动", day(2), "20", "20");
		Activity me = loginAs("13900110072");
		User joiner = UserSession.getInstance(me).getUser();
		// The joiner starts with 100; joining events with men's fees 30 and 20 leaves 100 - 30 -
		// 20 = 50.
		Funds.credit(server, joiner.iuserid, "100");
		join(dropped, 1, 0);
		join(played, 1, 0);
		assertEquals("50.00", post("getusrbalance").getString("balance"));
		UserSession.saveUser(organizer);
		post("eventsdelete", "ieventsid", dropped);
		// Moving the played event to day(-1) puts it in the past, so it counts as ended.
		post("eventssubmit", "ieventsid", played, "data", "{\"deventsdate\":\"" + day(-1) + "\"}");
		UserSession.saveUser(joiner);
		// Deleting the dropped event refunds its 30, giving 50 + 30 = 80.
		assertEquals("80.00", post("getusrbalance").getString("balance"));
		Navigator.openRoleHome(me, 0);
		MyEventListActivity mine = next(MyEventListActivity.class);
		await(() -> mine.events.size() == 1);
		row(mine.listView.getRefreshableView(), 0).findViewById(R.id.event_pay_btn).performClick();
		EventPaySureActivity sure = next(EventPaySureActivity.class);
		assertEquals("20.00元", ((TextView) sure.findViewById(R.id.tv_fee_content_event_details)).getText().toString());
		sure.findViewById(R.id.tv_submit_event_detail).performClick();
		popup().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		await(() -> "1".equals(post("eventsdetail", "ieventsid", played).getString("ispayconfirm")));
		// A second pay confirm for the same event is refused.
		assertEquals("您已确认过", post("eventspayconfirm", "ieventsid", played).getString("errinfo"));
		UserSession.saveUser(organizer);
		// Only the confirmed event's 20 reaches the organizer's income.
		assertEquals("20.00", post("getusrbalance").getString("mincome"));
	}
}
