package com.valsavia.model.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.model.venue.SelectCityActivity2;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 13: the coach screens, reached from the Find tab of the home map. */
public class CoachJobsTest extends AppTest {

	/** Home map, Find tab, Coaches: the coach list once the server's answer is shown. */
	static CoachMainActivity openCoaches() {
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().get();
		home.findViewById(R.id.ll_find).performClick();
		HomeOtherActivity other = next(HomeOtherActivity.class);
		other.findViewById(R.id.tv_coach).performClick();
		CoachMainActivity main = next(CoachMainActivity.class);
		await(() -> list(main).getAdapter().getCount() > 0);
		return main;
	}

	static ListView list(CoachMainActivity main) {
		return ((PullToRefreshListView) main.findViewById(R.id.ptrlv_coach_main)).getRefreshableView();
	}

	static String names(CoachMainActivity main) {
		ListView list = list(main);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name_coach_main)).getText()).append(',');
		return b.toString();
	}

	@Test
	public void browseCoaches() {
		CoachMainActivity main = openCoaches();
		ListView list = list(main);
		assertTrue(names(main).contains("李教练"));
		assertTrue(names(main).contains("王教练"));

		main.findViewById(R.id.tv_cityname_activity_venue).performClick();
		SelectCityActivity2 city = next(SelectCityActivity2.class);
		ListView cities = city.findViewById(R.id.mc_citylist), areas = city.findViewById(R.id.mc_arealist);
		await(() -> cities.getAdapter() != null);
		click(cities, "深圳");
		await(() -> areas.getAdapter() != null);
		click(areas, "南山区");
		await(city::isFinishing);
		shadowOf(main).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), null);
		await(() -> !names(main).contains("李教练") && names(main).contains("王教练"));
		assertEquals("南山区", ((TextView) main.findViewById(R.id.tv_cityname_activity_venue)).getText().toString());
	}

	/** Clicks the row of a list whose text holds the given name. */
	static void click(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}
}
