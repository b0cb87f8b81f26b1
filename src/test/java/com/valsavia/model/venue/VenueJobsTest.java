package com.valsavia.model.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.valsavia.model.other.SelectCityListActivity;
import org.robolectric.shadows.ShadowToast;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object1.VenueItem;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Venue jobs (issue 12): list, add, detail, photos, map, bookings and the owner's calendar. */
public class VenueJobsTest extends AppTest {

	/** Find tab → 场馆: the venue list as the app opens it. */
	static VenueMainActivity openVenueList() {
		Intent find = new Intent(RuntimeEnvironment.getApplication(), HomeOtherActivity.class).putExtra("firstFragment", 3);
		HomeOtherActivity home = Robolectric.buildActivity(HomeOtherActivity.class, find).setup().get();
		home.findViewById(R.id.tv_venue).performClick();
		return next(VenueMainActivity.class);
	}

	static ListView list(VenueMainActivity main) {
		return ((PullToRefreshListView) main.findViewById(R.id.ptrlv_venue_main)).getRefreshableView();
	}

	static VenueItem venueNamed(VenueMainActivity main, String name) {
		for (int i = 0; i < list(main).getAdapter().getCount(); i++) {
			Object o = list(main).getAdapter().getItem(i);
			if (o instanceof VenueItem && name.equals(((VenueItem) o).getName())) {
				return (VenueItem) o;
			}
		}
		return null;
	}

	/** Clicks the shown view under root whose text is the given one. */
	static boolean clickText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void browseSearchAndPageVenues() {
		VenueMainActivity main = openVenueList();
		await(() -> venueNamed(main, "福田体育馆羽毛球馆") != null);
		assertTrue(venueNamed(main, "天河体育中心羽毛球馆") != null);
		main.findViewById(R.id.img_search_venue_main).performClick();
		main.searchDialog.keywordEdit.setText("  ");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_venue).performClick();
		assertTrue(main.searchDialog.popupWindow.isShowing()); // blank: nothing is searched
		main.searchDialog.keywordEdit.setText("南山");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_venue).performClick();
		await(() -> venueNamed(main, "福田体育馆羽毛球馆") == null);
		assertTrue(venueNamed(main, "南山文体中心羽毛球馆") != null);
		assertEquals("搜索完成,下拉加载全部", toast());
		// the next page of that search is empty
		main.onPullUpToRefresh(null);
		await(() -> "没有更多数据了".equals(toast()));
		assertTrue(venueNamed(main, "南山文体中心羽毛球馆") != null);
		// pulling down drops the search
		main.onPullDownToRefresh(null);
		await(() -> venueNamed(main, "福田体育馆羽毛球馆") != null);
	}

	/** 添加 on the list (logged in): name, region from the city picker, phone; the new venue is then listed. */
	@Test
	public void addVenueThenItIsListed() {
		login("13900120001");
		VenueMainActivity main = openVenueList();
		clickText(main.findViewById(R.id.bar_venue_main), "添加");
		VenueCreateNewActivity create = next(VenueCreateNewActivity.class);
		((EditText) create.findViewById(R.id.edt_name_venue_create)).setText("测试新球馆十二");
		create.findViewById(R.id.tv_submit_venue_create).performClick();
		assertFalse(create.isFinishing()); // no region yet: nothing is sent
		create.findViewById(R.id.rl_location_venue_create).performClick();
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
		SelectCityListActivity city = Robolectric.buildActivity(SelectCityListActivity.class, pick).setup().get();
		((EditText) city.findViewById(R.id.edt_search_select_city)).setText("深圳");
		ListView found = city.findViewById(R.id.lv_select_city);
		found.performItemClick(null, 0, 0);
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
						.findViewById(R.id.gv_city_list)).getAdapter().getCount() > 1);
		GridView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_city_list);
		areas.performItemClick(null, 1, 0); // 福田区
		assertTrue(city.isFinishing());
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, null);
		assertEquals("福田区", ((TextView) create.findViewById(R.id.tv_location_venue_create)).getText().toString());
		((EditText) create.findViewById(R.id.edt_phone_venue_create)).setText("0755-12000001");
		((EditText) create.findViewById(R.id.edt_address_venue_create)).setText("福田区测试路12号");
		create.findViewById(R.id.tv_submit_venue_create).performClick();
		await(create::isFinishing);
		VenueMainActivity again = openVenueList();
		await(() -> venueNamed(again, "测试新球馆十二") != null);
		assertEquals("福田区", venueNamed(again, "测试新球馆十二").getSregionalname());
	}
}
