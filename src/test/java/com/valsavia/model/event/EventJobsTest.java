package com.valsavia.model.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.valsavia.account.UserSession;
import com.valsavia.beans.User;
import com.valsavia.common.Navigator;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Joining, paying for and managing events, from the event detail on. */
public class EventJobsTest extends AppTest {

	/** Logs in as another user (AppTest's login returns at once while someone is still logged in). */
	static Activity loginAs(String phone) {
		UserSession.getInstance(RuntimeEnvironment.getApplication()).clear();
		return login(phone);
	}

	/** The event's detail as the app opens it, loaded. */
	static EventDetailActivity detail(Activity from, String id) {
		Navigator.openEventDetail(from, id);
		EventDetailActivity detail = next(EventDetailActivity.class);
		await(() -> detail.eventDetail != null);
		return detail;
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void joinFreeEventAndLandOnSuccess() {
		loginAs("13900110011");
		String id = EventJobs.create(server, "免费活动球馆", EventJobs.day(2), "0", "0");
		Activity me = loginAs("13900110012");
		EventDetailActivity detail = detail(me, id);
		detail.submitText.performClick();
		View join = popup();
		join.findViewById(R.id.tv_add_woman).performClick();
		assertEquals("1", ((TextView) join.findViewById(R.id.tv_count_woman)).getText().toString());
		join.findViewById(R.id.tv_submit_event_detail).performClick();
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		EventSuccessActivity success = next(EventSuccessActivity.class);
		assertEquals("13900110011", ((TextView) success.findViewById(R.id.tv_orgnaizer_phone_event_success)).getText().toString());
		success.findViewById(R.id.tv_orgnaizer_phone_event_success).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString().endsWith("13900110011"));
		success.findViewById(R.id.tv_share_event_success).performClick();
		popup().findViewById(R.id.tv_share_qzone).performClick();
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("ieventsid=" + id));
		success.findViewById(R.id.tv_go_home_event_success).performClick();
		next(HomeMapActivity.class);
		assertEquals("1", EventJobs.post(server, "eventsdetail", "ieventsid", id).getString("ismyjoin"));
	}

	/** Joins the event as the logged-in user through the server (men, women). */
	static void join(String id, int men, int women) {
		assertEquals(null, EventJobs.post(server, "eventsjoinsubmit", "data", "{\"ieventsid\":\"" + id + "\",\"imanqty\":\""
				+ men + "\",\"iwomanqty\":\"" + women + "\",\"ispaybyyuqiubalance\":\"1\"}").getString("errinfo"));
	}

	@Test
	public void organizerSeesWhoSignedUpAndCallsThem() {
		Activity me = loginAs("13900110013");
		User organizer = UserSession.getInstance(me).getUser();
		String id = EventJobs.create(server, "报名成员活动", EventJobs.day(2), "0", "0");
		loginAs("13900110014");
		join(id, 2, 1);
		UserSession.saveUser(organizer);
		EventDetailActivity detail = detail(me, id);
		assertEquals("3人", ((TextView) detail.findViewById(R.id.tv_join_event_details)).getText().toString());
		detail.findViewById(R.id.rl_join_event_details).performClick();
		EventJoinedListActivity joined = next(EventJoinedListActivity.class);
		await(() -> joined.joinedList.size() == 3);
		assertEquals("女", joined.joinedList.get(2).sex);
		ListView lv = joined.listView.getRefreshableView();
		lv.performItemClick(null, 3, 0);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString().endsWith("13900110014"));
	}
}
