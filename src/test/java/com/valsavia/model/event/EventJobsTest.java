package com.valsavia.model.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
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
		login("13900110011");
		String id = EventJobs.create(server, "免费活动球馆", EventJobs.day(2), "0", "0");
		Activity me = login("13900110012");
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
}
