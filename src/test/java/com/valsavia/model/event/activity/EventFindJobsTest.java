package com.valsavia.model.event.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.model.event.EventJobs;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import antistatic.spinnerwheel.AbstractWheel;

public class EventFindJobsTest extends AppTest {

	@Test
	public void findEventsByDayAndKeyword() {
		login("13900110001");
		String day = EventJobs.day(1);
		EventJobs.create(server, "滨江羽球点" , day, "0", "0");
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().get();
		home.findViewById(R.id.tv_join_event).performClick();
		EventFilter filter = next(EventFilter.class);
		filter.findViewById(R.id.rl_data).performClick();
		android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((AbstractWheel) popup.findViewById(R.id.date_wheel)).setCurrentItem(1);
		popup.findViewById(R.id.tv_sure_event_time).performClick();
		((EditText) filter.findViewById(R.id.et)).setText("滨江");
		filter.findViewById(R.id.tv_event).performClick();
		EventFilterList list = next(EventFilterList.class);
		await(() -> list.events.size() == 1);
		ListView lv = list.listView.getRefreshableView();
		android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("滨江羽球点", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
	}
}
