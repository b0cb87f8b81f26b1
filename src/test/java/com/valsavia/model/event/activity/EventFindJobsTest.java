package com.valsavia.model.event.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.model.event.EventDetailActivity;
import com.valsavia.model.event.EventJobs;
import org.robolectric.shadows.ShadowLog;
import com.valsavia.yiqidong.R;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.valsavia.yiqidong.main.SplashActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import antistatic.spinnerwheel.AbstractWheel;

public class EventFindJobsTest extends EventJobs {

	@Test
	public void findEventsByDayAndKeyword() {
		loginAs("13900110001");
		String day = day(1);
		create("滨江羽球点" , day, "0", "0");
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().get();
		home.findViewById(R.id.tv_join_event).performClick();
		EventFilter filter = next(EventFilter.class);
		// The date row opens a popup window; item 1 of its wheel must be the same day as day(1),
		// or the created event would not be found.
		filter.findViewById(R.id.rl_data).performClick();
		android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((AbstractWheel) popup.findViewById(R.id.date_wheel)).setCurrentItem(1);
		popup.findViewById(R.id.tv_sure_event_time).performClick();
		((EditText) filter.findViewById(R.id.et)).setText("滨江");
		filter.findViewById(R.id.tv_event).performClick();
		EventFilterList list = next(EventFilterList.class);
		await(() -> list.events.size() == 1);
		ListView lv = list.listView.getRefreshableView();
		// The adapter row is built at the header count, because list positions count the header
		// views before the first event.
		android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("滨江羽球点", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
	}

	@Test
	public void searchPagesByTenAndShowsWhenNothingIsFound() {
		loginAs("13900110004");
		// Eleven events make one full page of ten and a second page of one.
		for (int i = 0; i < 11; i++) {
			create("翻页球馆" + i, day(6), "0", "0");
		}
		EventFilterList list = search(6, "翻页球馆");
		await(() -> list.events.size() == 10);
		pullUp(list.listView);
		await(() -> list.events.size() == 11);
		// Once rows are shown, the empty-result header image is hidden.
		assertEquals(android.view.View.GONE, list.headerImage.getVisibility());
		awaitAnswers();
		pullUp(list.listView); // the last page had 1 row: no further page is asked for
		awaitAnswers();
		assertEquals(1, list.pageIndex);
		// The events were created on day 6, so searching day 5 for the same keyword finds nothing.
		EventFilterList none = search(5, "翻页球馆");
		awaitAnswers(); // the header image shows from the layout until the answer sets it
		await(() -> none.headerImage.getVisibility() == android.view.View.VISIBLE);
	}

	/** Opens the search list of a day and a keyword as the filter screen does. */
	static EventFilterList search(int dayOffset, String keyword) {
		EventFilter filter = Robolectric.buildActivity(EventFilter.class).setup().get();
		// Sets the field the date wheel would set, skipping the popup.
		filter.dayOffset = dayOffset;
		((EditText) filter.findViewById(R.id.et)).setText(keyword);
		filter.findViewById(R.id.tv_event).performClick();
		return next(EventFilterList.class);
	}

	@Test
	public void viewDetailsCallAndShare() {
		loginAs("13900110002");
		// The fees 20 and 15 are the men's and women's prices shown as "男:20/人\t\t女:15/人" below.
		String id = create("南山体育馆二楼", day(2), "20", "15");
		EventFilterList list = search(2, "南山体育馆二楼");
		await(() -> list.events.size() == 1);
		ListView lv = list.listView.getRefreshableView();
		// Position getHeaderViewsCount() is the first event row.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		EventDetailActivity detail = next(EventDetailActivity.class);
		TextView fee = detail.findViewById(R.id.tv_fee_content_event_details);
		// Details are filled in after the server answers, so the fee text is awaited before
		// asserting.
		await(() -> fee.getText().toString().startsWith("男:"));
		assertEquals("男:20/人\t\t女:15/人", fee.getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.tv_time_event_detail)).getText().toString().endsWith("19:00-21:00"));
		assertEquals("4人", ((TextView) detail.findViewById(R.id.tv_count_content_event_details)).getText().toString());
		detail.findViewById(R.id.img_call_event_details).performClick();
		// Before signing up, the call button only shows a notice popup instead of calling.
		assertEquals("报名后可联系组织者", ((TextView) popup().findViewById(R.id.tv_content_pop_show_info)).getText().toString());
		detail.onBackPressed();
		barImage(detail.findViewById(R.id.topBar_event_detail)).performClick();
		popup().findViewById(R.id.tv_share_qq).performClick();
		// Sharing is checked through the ShareSDK log, whose first entry must carry the event id.
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("ieventsid=" + id));
	}

	@Test
	public void linkOpensTheEventDetail() {
		loginAs("13900110003");
		String id = create("链接打开的活动", day(3), "0", "0");
		// The link carries the event id as ieventid; the manifest must resolve it to
		// SplashActivity.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yiqidong://event?ieventid=" + id));
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
		Robolectric.buildActivity(SplashActivity.class, link).setup();
		// Runs the splash screen's delayed work, up to one second, so it can start the detail
		// screen.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		EventDetailActivity detail = next(EventDetailActivity.class);
		TextView address = detail.findViewById(R.id.tv_location_event_details);
		await(() -> "链接打开的活动".equals(address.getText().toString()));
	}

	/** The action bar's right image (made in code, without an id). */
	static android.view.View barImage(android.view.ViewGroup bar) {
		// Returns the first ImageView child of the bar.
		for (int i = 0; ; i++) {
			if (bar.getChildAt(i) instanceof android.widget.ImageView) {
				return bar.getChildAt(i);
			}
		}
	}

}
