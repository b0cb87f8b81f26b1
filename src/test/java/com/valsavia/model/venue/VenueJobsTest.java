/*
 * Drives the app's venue screens end to end under Robolectric, from the find tab's venue list
 * through detail, photos, map, both booking flows, payment and the owner's court calendar. Static
 * helpers open each screen the way a user reaches it (openVenueList, openDetail, openGrid,
 * openBookingForm), and tests chain them, so each helper waits for the data the next step reads.
 * Members such as login, next, await, awaitAnswers, allowNextClick, text and server come from the
 * AppTest base. Some tests change a seed venue in the server's venues map and restore it in a
 * finally block. PayActivity2.preOrder and PayVenueActivity.orderSubmit are static, so tests wait
 * on a condition before reading them.
 */
package com.valsavia.model.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import com.valsavia.model.other.SelectCityListActivity;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.model.pay.PayVenueActivity;
import com.valsavia.common.Navigator;
import android.os.Bundle;
import android.widget.RadioGroup;
import com.valsavia.user.AddVenceVipAct;
import com.valsavia.user.LoginActivity;
import org.robolectric.shadows.ShadowDialog;
import antistatic.spinnerwheel.AbstractWheel;
import com.valsavia.payment.OrderInfo;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;
import com.valsavia.model.other.VenueLocationActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.VenueItem;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Venue jobs: list, add, detail, photos, map, bookings and the owner's calendar. */
public class VenueJobsTest extends AppTest {

	/** Find tab → 场馆: the venue list as the app opens it. */
	static VenueMainActivity openVenueList() {
		// The home screen is started with the firstFragment extra the app passes for the find tab;
		// the value is used as it stands.
		Intent find = new Intent(RuntimeEnvironment.getApplication(), HomeOtherActivity.class).putExtra("firstFragment", 3);
		// setup() takes the activity through create, start and resume, so tv_venue exists and can
		// take the click.
		HomeOtherActivity home = Robolectric.buildActivity(HomeOtherActivity.class, find).setup().get();
		home.findViewById(R.id.tv_venue).performClick();
		// The click is what starts VenueMainActivity, so the list under test is the one the app
		// itself opened.
		return next(VenueMainActivity.class);
	}

	static ListView list(VenueMainActivity main) {
		// PullToRefreshListView wraps the real ListView; items, counts and item clicks all go
		// through getRefreshableView.
		return ((PullToRefreshListView) main.findViewById(R.id.ptrlv_venue_main)).getRefreshableView();
	}

	/**
	 * Linear scan of the adapter: returns the first VenueItem whose name equals the given one, or
	 * null while nothing matches yet, which is what the awaits poll on.
	 */
	static VenueItem venueNamed(VenueMainActivity main, String name) {
		for (int i = 0; i < list(main).getAdapter().getCount(); i++) {
			// list(main) is fetched again on each pass, so the scan always reads the list's
			// current adapter.
			Object o = list(main).getAdapter().getItem(i);
			// Entries that are not VenueItem are skipped rather than cast; a venue with a null
			// name simply doesn't match.
			if (o instanceof VenueItem && name.equals(((VenueItem) o).getName())) {
				return (VenueItem) o;
			}
		}
		return null;
	}

	/** Clicks the shown view under root whose text is the given one. */
	static boolean clickText(View root, String text) {
		// Depth-first in child order: the first shown TextView with exactly this text wins, so a
		// hidden view with the same text is passed over; buttons match too, being TextViews.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			// Returns performClick's own result, which is false for a view without a click
			// listener; the parent's loop then goes on to the next sibling.
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		// False when no shown view under root has the text.
		return false;
	}

	static String toast() {
		// Text of the latest toast, or null when none has been shown; the awaits put the literal
		// first so a null can't throw.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void browseSearchAndPageVenues() {
		VenueMainActivity main = openVenueList();
		// The list loads asynchronously, so the test polls for one seed venue before asserting on
		// another.
		await(() -> venueNamed(main, "福田体育馆羽毛球馆") != null);
		assertTrue(venueNamed(main, "天河体育中心羽毛球馆") != null);
		main.findViewById(R.id.img_search_venue_main).performClick();
		// Only blanks: the search must treat whitespace as an empty keyword.
		main.searchDialog.keywordEdit.setText("  ");
		// The search button is looked up in the latest popup window's content, where the search
		// dialog's views live.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_venue).performClick();
		assertTrue(main.searchDialog.popupWindow.isShowing()); // blank: nothing is searched
		main.searchDialog.keywordEdit.setText("南山");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_venue).performClick();
		// A search replaces the list, so the disappearance of a non-matching venue shows the
		// search has been answered.
		await(() -> venueNamed(main, "福田体育馆羽毛球馆") == null);
		assertTrue(venueNamed(main, "南山文体中心羽毛球馆") != null);
		assertEquals("搜索完成,下拉加载全部", toast());
		// the next page of that search is empty
		main.onPullUpToRefresh(null);
		await(() -> "没有更多数据了".equals(toast()));
		assertTrue(venueNamed(main, "南山文体中心羽毛球馆") != null);
		// a new search after paging replaces the list
		int shown = main.listView.getRefreshableView().getAdapter().getCount();
		click(main.findViewById(R.id.img_search_venue_main));
		main.searchDialog.keywordEdit.setText("南山");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_venue).performClick();
		// The list contents are the same before and after this search, so its toast is what shows
		// it has been answered.
		await(() -> "搜索完成,下拉加载全部".equals(toast()));
		assertEquals(shown, main.listView.getRefreshableView().getAdapter().getCount());
		// pulling down drops the search
		main.onPullDownToRefresh(null);
		// A venue outside the search showing again proves the full list was reloaded.
		await(() -> venueNamed(main, "福田体育馆羽毛球馆") != null);
	}

	/** 添加 on the list (logged in): name, region from the city picker, phone; the new venue is then listed. */
	@Test
	public void addVenueThenItIsListed() {
		// Logging in before the list opens puts the list in the logged-in state the add action
		// needs here.
		login("13900120001");
		VenueMainActivity main = openVenueList();
		// The 添加 action is found by its text inside the list's top bar.
		clickText(main.findViewById(R.id.bar_venue_main), "添加");
		VenueCreateNewActivity create = next(VenueCreateNewActivity.class);
		((EditText) create.findViewById(R.id.edt_name_venue_create)).setText("测试新球馆十二");
		create.findViewById(R.id.tv_submit_venue_create).performClick();
		// A sent form finishes the screen, which the later await relies on; still running here
		// means the submit without a region was refused.
		assertFalse(create.isFinishing()); // no region yet: nothing is sent
		create.findViewById(R.id.rl_location_venue_create).performClick();
		// The city picker is only recorded as started for a result, so the test builds it from
		// that intent and later hands its result back.
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
		SelectCityListActivity city = Robolectric.buildActivity(SelectCityListActivity.class, pick).setup().get();
		((EditText) city.findViewById(R.id.edt_search_select_city)).setText("深圳");
		ListView found = city.findViewById(R.id.lv_select_city);
		// Clicking the first row of the filtered cities loads that city's areas into a popup grid.
		found.performItemClick(null, 0, 0);
		// The grid fills asynchronously; more than one area is awaited because position 1 is
		// clicked next.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
						.findViewById(R.id.gv_city_list)).getAdapter().getCount() > 1);
		GridView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_city_list);
		areas.performItemClick(null, 1, 0); // 福田区
		// Picking an area finishes the picker.
		assertTrue(city.isFinishing());
		// The result is passed with no data intent, and the create screen must still show the
		// chosen area.
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, null);
		assertEquals("福田区", ((TextView) create.findViewById(R.id.tv_location_venue_create)).getText().toString());
		((EditText) create.findViewById(R.id.edt_phone_venue_create)).setText("0755-12000001");
		((EditText) create.findViewById(R.id.edt_address_venue_create)).setText("福田区测试路12号");
		// Second submit, now with region, phone and address filled.
		create.findViewById(R.id.tv_submit_venue_create).performClick();
		await(create::isFinishing);
		// A fresh list screen is opened, so the new venue comes from a new load and not from the
		// old list.
		VenueMainActivity again = openVenueList();
		await(() -> venueNamed(again, "测试新球馆十二") != null);
		// getSregionalname carries the area picked in the city picker.
		assertEquals("福田区", venueNamed(again, "测试新球馆十二").getSregionalname());
	}
	/** A venue of the list opened as the app opens it (click on its row). */
	static VenueDetailActivity openDetail(String name) {
		VenueMainActivity main = openVenueList();
		await(() -> venueNamed(main, name) != null);
		ListView l = list(main);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// Identity comparison with the item venueNamed found, so only that exact row is
			// clicked; i is the adapter position that performItemClick takes.
			if (l.getAdapter().getItem(i) == venueNamed(main, name)) {
				l.performItemClick(null, i, 0);
			}
		}
		// The row click starts the detail screen.
		VenueDetailActivity detail = next(VenueDetailActivity.class);
		// venueDetails is set once the detail's data has arrived; views are read only after that.
		await(() -> detail.venueDetails != null);
		return detail;
	}

	/** Detail: photo, services, prices, VIP prices; share it; its photos; its place on the map with a driving route. */
	@Test
	public void venueDetailPhotosShareAndMap() {
		VenueDetailActivity detail = openDetail("福田体育馆羽毛球馆");
		assertEquals("深圳市福田区笋岗西路3001号", ((TextView) detail.findViewById(R.id.tv_location_venue_details)).getText().toString());
		ViewGroup services = detail.findViewById(R.id.ll_venuedateContent);
		// Each service is one child of the container, so the count matches the venue's services.
		assertEquals(6, services.getChildCount());
		assertEquals("停车", ((TextView) services.getChildAt(0)).getText().toString());
		ViewGroup prices = detail.findViewById(R.id.ll_price_venue);
		// The last price row is read; its first price field shows the band as an amount with two
		// decimals and its unit.
		TextView band = prices.getChildAt(prices.getChildCount() - 1).findViewById(R.id.tv_price1_venue_details);
		assertEquals("60.00 元/小时", band.getText().toString());
		// The VIP price block is shown only for a venue with VIP prices; two VIP rows are
		// expected.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_vip_price_venue_detail).getVisibility());
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_vip_price_venue)).getChildCount());
		assertEquals("节假日价格另议", ((TextView) detail.findViewById(R.id.tv_notice_content)).getText().toString());

		ViewGroup bar = detail.findViewById(R.id.topbar_venue_details);
		// Logs are cleared so get(0) is the entry logged by this share and not an earlier one.
		ShadowLog.clear();
		shareButton(bar).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_qq).performClick();
		// The shared text joins the venue name and the address shown on the detail.
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("福田体育馆羽毛球馆, 地址深圳市福田区笋岗西路3001号"));

		detail.findViewById(R.id.img_venue_details).performClick();
		VenueImageShowActivity photos = next(VenueImageShowActivity.class);
		// The counter reads current/total, 1-based: two photos give 1/2 at first and 2/2 after
		// moving to index 1.
		await(() -> "1/2".equals(((TextView) photos.findViewById(R.id.tv_count_vp)).getText().toString()));
		((ViewPager) photos.findViewById(R.id.view_pager)).setCurrentItem(1);
		assertEquals("2/2", ((TextView) photos.findViewById(R.id.tv_count_vp)).getText().toString());

		detail.findViewById(R.id.rl_location_venue_details).performClick();
		VenueLocationActivity map = next(VenueLocationActivity.class);
		map.findViewById(R.id.btn_find_way).performClick();
		// The next control becomes visible only once the route search has answered.
		await(() -> map.findViewById(R.id.next).getVisibility() == View.VISIBLE); // a route was drawn
	}

	static View shareButton(ViewGroup bar) {
		// Depends on the top bar's layout: its second-to-last child is the right-hand group, whose
		// child at index 1 is the share button; reordering the bar's children breaks this lookup.
		ViewGroup right = (ViewGroup) bar.getChildAt(bar.getChildCount() - 2);
		return right.getChildAt(1);
	}
	/** The court grid of 南山 (classic flow) for tomorrow, once loaded: cell (hour row, court column). */
	static VenueOrderActivity2 openGrid(String phone) {
		login(phone);
		VenueDetailActivity detail = openDetail("南山文体中心羽毛球馆");
		allowNextClick(); // an earlier screen's book button may have just been clicked
		// For this venue the book button opens the court grid.
		detail.findViewById(R.id.tv_submit_venue_details).performClick();
		VenueOrderActivity2 grid = next(VenueOrderActivity2.class);
		// The table may exist before its rows arrive, so both the table and a first row are
		// awaited.
		await(() -> grid.findViewById(R.id.table) != null && ((ViewGroup) grid.findViewById(R.id.table)).getChildCount() > 0);
		return grid;
	}

	static CheckBox cell(VenueOrderActivity2 grid, int row, int court) {
		// Rows are hours and columns courts; by the tests' cells, row r is 09:00 + r hours (row 2
		// is 11:00, row 5 is 14:00) and column 0 is A, column 1 is B.
		return (CheckBox) ((ViewGroup) ((ViewGroup) grid.findViewById(R.id.table)).getChildAt(row)).getChildAt(court);
	}

	/** Grid booking paid from the balance: the slots are then taken for the next user; an online channel stays unpaid. */
	@Test
	public void bookCourtsOnTheGridAndPay() {
		VenueOrderActivity2 grid = openGrid("13900129001");
		grid.findViewById(R.id.btn_confirmorder).performClick();
		// Confirming with no cell selected only shows a toast.
		assertEquals("还未选择场馆", toast());
		cell(grid, 2, 0).performClick(); // 11:00, A场
		cell(grid, 3, 0).performClick(); // 12:00
		// Two hours on court A total 70.00, so one hour there is 35.00.
		assertEquals("70.00", ((TextView) grid.findViewById(R.id.tv_totalPrice)).getText().toString());
		allowNextClick();
		grid.findViewById(R.id.btn_confirmorder).performClick();
		PayActivity2 pay = next(PayActivity2.class);
		// Waits for the seeded 500.00 balance; after paying 70.00 the record should show 500.00 -
		// 70.00 = 430.00.
		await(() -> ((TextView) pay.findViewById(R.id.balance_value_textview)).getText().toString().equals("500.00元"));
		((CheckBox) pay.findViewById(R.id.isBalancePayCheckBox)).setChecked(true);
		pay.findViewById(R.id.confirm_btn).performClick();
		// The payment is sent only from the confirm popup.
		View sure = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sure_charge_pop_show);
		sure.performClick();
		await(() -> PayActivity2.preOrder instanceof OrderInfo); // paid: the screen keeps the paid record
		ResOrderSubmit paid = ((OrderInfo) PayActivity2.preOrder).order;
		// paysuccess 1 means paid; mbalancepay is the part taken from the balance, here the whole
		// 70.00.
		assertEquals("1", paid.getPaysuccess());
		assertEquals("70.00", paid.getMbalancepay());
		assertEquals("430.00", paid.getBallbalance());

		VenueOrderActivity2 other = openGrid("13900129002");
		// The two slots paid by the first user are disabled for the second, while court B in the
		// same hour stays bookable.
		assertFalse(cell(other, 2, 0).isEnabled());
		assertFalse(cell(other, 3, 0).isEnabled());
		assertTrue(cell(other, 2, 1).isEnabled());
		cell(other, 4, 1).performClick(); // 13:00, B场
		other.findViewById(R.id.btn_confirmorder).performClick();
		PayActivity2 online = next(PayActivity2.class);
		// Any balance text means the pay screen's data has loaded.
		await(() -> ((TextView) online.findViewById(R.id.balance_value_textview)).getText().length() > 0);
		((CheckBox) online.findViewById(R.id.alipay_radio_btn)).setChecked(true);
		online.findViewById(R.id.confirm_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		// 35.00 is the one hour on court B left to pay online; paysuccess 0 then shows the order
		// unpaid.
		await(() -> PayActivity2.preOrder != null && "35.00".equals(PayActivity2.preOrder.getMbalance()));
		assertEquals("0", PayActivity2.preOrder.getPaysuccess());
	}
	/** A seed venue of the server replacement, to change for one test (restore it in finally). */
	static com.alibaba.fastjson.JSONObject seedVenue(String id) {
		// Reads the private venues field of server by reflection; the tests rely on changes to
		// these objects showing in later answers. An unknown id gives null.
		java.util.Map<String, com.alibaba.fastjson.JSONObject> venues = org.robolectric.util.ReflectionHelpers.getField(server, "venues");
		return venues.get(id);
	}

	/** Grid prices with cents: the running total keeps every cent (35.55 + 35.55). */
	@Test
	public void gridTotalKeepsTheCents() {
		// Venue 42's first standard price band is changed; its effect is read through the grid
		// that openGrid opens.
		com.alibaba.fastjson.JSONObject band = seedVenue("42").getJSONArray("standardprices").getJSONObject(0);
		// The old value is kept as an Object so it is put back unchanged, whatever its type.
		Object price = band.get("mprice");
		band.put("mprice", "35.55");
		try {
			VenueOrderActivity2 grid = openGrid("13900129006");
			cell(grid, 5, 0).performClick(); // 14:00, A场
			// Rows 5 and 7 are not adjacent, so they make two bookings; 35.55 + 35.55 = 71.10
			// shows the total is kept to the cent.
			cell(grid, 7, 0).performClick(); // 16:00: a second booking row
			assertEquals("71.10", ((TextView) grid.findViewById(R.id.tv_totalPrice)).getText().toString());
		} finally {
			band.put("mprice", price);
		}
	}

	/** Ordinary courts outside their price bands while the VIP court is inside its own: the form can't be sent. */
	@Test
	public void ordinaryCourtsOutsideTheirPricesCantBeBookedWithAVipCourt() {
		com.alibaba.fastjson.JSONObject band = seedVenue("41").getJSONArray("standardprices").getJSONObject(0);
		Object from = band.get("stimefrom");
		// Moving the band's start to 10:00 puts 08:00 to 10:00 outside the ordinary price bands.
		band.put("stimefrom", "10:00");
		try {
			VenueOrderFirstActivity form = openBookingForm("13900129007");
			assertEquals("08:00", text(form, R.id.tv_start_time_venue_order_first));
			// With the start left at 08:00, ending at 10:00 gives a two-hour range wholly before
			// the moved band.
			pickHour(form, 1, 10);
			form.findViewById(R.id.img_add_ordinary_venue_order_first).performClick();
			form.findViewById(R.id.img_add_vip_venue_order_first).performClick();
			// The VIP court alone is inside its band, and that is not enough for the form to be
			// sent.
			assertFalse(form.findViewById(R.id.tv_submit_venue_order_color).isEnabled());
		} finally {
			band.put("stimefrom", from);
		}
	}

	/** A venue without coordinates: its location row says so instead of opening the map. */
	@Test
	public void venueWithoutCoordinatesSaysItHasNoLocation() {
		com.alibaba.fastjson.JSONObject venue = seedVenue("43");
		Object x = venue.get("igisx"), y = venue.get("igisy");
		// Both coordinates are emptied so the venue has no position at all.
		venue.put("igisx", "");
		venue.put("igisy", "");
		try {
			VenueDetailActivity detail = openDetail("天河体育中心羽毛球馆");
			detail.findViewById(R.id.rl_location_venue_details).performClick();
			// The location row answers with a toast instead of opening the map.
			assertEquals("该场馆暂无位置信息", toast());
		} finally {
			venue.put("igisx", x);
			venue.put("igisy", y);
		}
	}

	/** 福田 (new flow): the booking form for tomorrow, once its opening hours and prices are loaded. */
	static VenueOrderFirstActivity openBookingForm(String phone) {
		login(phone);
		VenueDetailActivity detail = openDetail("福田体育馆羽毛球馆");
		allowNextClick(); // an earlier screen's book button may have just been clicked
		// For this venue the book button opens the time-and-count form, not the grid.
		detail.findViewById(R.id.tv_submit_venue_details).performClick();
		VenueOrderFirstActivity form = next(VenueOrderFirstActivity.class);
		// orderFirstBean is set once opening hours and prices have arrived; the form is used only
		// after that.
		await(() -> form.orderFirstBean != null);
		return form;
	}

	/** Turns the hour wheel of the start (0) or end (1) picker and confirms. */
	static void pickHour(VenueOrderFirstActivity form, int which, int hour) {
		// Any value other than 0 opens the end picker.
		form.findViewById(which == 0 ? R.id.ll_start_time_venue_order_first : R.id.ll_end_time_venue_order_first).performClick();
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((AbstractWheel) picker.findViewById(R.id.start_hour)).setCurrentItem(hour - 8); // opens at 08:00
		// The wheel's value applies only when the picker is confirmed.
		picker.findViewById(R.id.btn_sure_time).performClick();
	}

	/** Start/end time and court count, submit and pay from the balance (first-order discount); the order's status and details. */
	@Test
	public void bookByTimeAndCountPayFromBalanceThenSeeTheOrder() {
		VenueOrderFirstActivity form = openBookingForm("13900129003");
		assertEquals("08:00", text(form, R.id.tv_start_time_venue_order_first));
		pickHour(form, 0, 18);
		pickHour(form, 1, 20);
		form.findViewById(R.id.img_add_ordinary_venue_order_first).performClick();
		// One ordinary court from 18:00 to 20:00 gives 120.0, that is 60 an hour, the band shown
		// on the detail.
		assertEquals("￥120.0", text(form, R.id.tv_total_venue_order_first));
		((EditText) form.findViewById(R.id.edt_remark_venue_order_first)).setText("带球拍");
		form.findViewById(R.id.tv_submit_venue_order_color).performClick();
		PayVenueActivity pay = next(PayVenueActivity.class);
		assertEquals("首单立减10元", text(pay, R.id.tv_discount_pay_venue));
		// 120.0 less the 10 first-order discount leaves 110.0.
		assertEquals("110.0元", text(pay, R.id.tv_need_pay_venue));
		await(() -> text(pay, R.id.balance_value_textview).equals("500.00元"));
		((CheckBox) pay.findViewById(R.id.cb_is_balance_pay)).setChecked(true);
		// The 500.00 balance covers the 110.0, so nothing is left to pay by other means.
		assertEquals("0.0元", text(pay, R.id.tv_need_pay_venue));
		pay.findViewById(R.id.tv_submit_venue_order_color).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		awaitAnswers(); // orderSubmit is static and may still hold an earlier test's order
		await(() -> PayVenueActivity.orderSubmit instanceof OrderInfo);
		// The success toast is read only after orderSubmit holds this order.
		assertEquals("交易成功！", toast());

		Bundle booking = new Bundle();
		booking.putString("action", "1");
		booking.putString("orderno", ((OrderInfo) PayVenueActivity.orderSubmit).order.getOrderno());
		// The order screen is opened through Navigator with action 1 and the order number, as the
		// app opens a booking.
		Navigator.openVenueBooking(pay, booking);
		VenueOrderThirdActivity order = next(VenueOrderThirdActivity.class);
		await(() -> text(order, R.id.tv_success_title_venue_order).equals("预定成功"));
		assertEquals("福田体育馆羽毛球馆", text(order, R.id.tv_venue_name_venue_third));
		assertEquals("120.00元", text(order, R.id.tv_total_price_count_pay_venue_order));
		// The paid amount is the total less the discount; the remark typed on the form is carried
		// into the order.
		assertEquals("110.0元", text(order, R.id.tv_real_pay_count_pay_venue_order));
		assertEquals("首单立减10元", text(order, R.id.tv_real_pay_discount_pay_venue_order));
		assertEquals("带球拍", text(order, R.id.tv_remark_pay_venue_order));
	}
	/** A range the form refuses; an online channel leaves the order unpaid (billing stand-in); Back cancels it and frees the courts. */
	@Test
	public void onlinePaymentStaysUnpaidAndTheOrderCanBeCancelled() {
		VenueOrderFirstActivity form = openBookingForm("13900120003");
		form.findViewById(R.id.img_add_ordinary_venue_order_first).performClick();
		pickHour(form, 1, 8); // ends when it starts
		// With the end equal to the start the range has zero hours, so the total is 0 and submit
		// stays disabled.
		assertEquals("￥0", text(form, R.id.tv_total_venue_order_first));
		assertFalse(form.findViewById(R.id.tv_submit_venue_order_color).isEnabled());
		pickHour(form, 1, 10);
		form.findViewById(R.id.img_add_ordinary_venue_order_first).performClick();
		// 160.0 is the total after the end moves to 10:00 and a court is added again.
		assertEquals("￥160.0", text(form, R.id.tv_total_venue_order_first));
		form.findViewById(R.id.tv_submit_venue_order_color).performClick();
		PayVenueActivity pay = next(PayVenueActivity.class);
		assertEquals("150.0元", text(pay, R.id.tv_need_pay_venue)); // first order: 10 off
		await(() -> text(pay, R.id.balance_value_textview).equals("0.00元"));
		((CheckBox) pay.findViewById(R.id.alipay_radio_btn)).setChecked(true);
		pay.findViewById(R.id.tv_submit_venue_order_color).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		await(() -> "支付已取消".equals(toast()));
		// The order number is kept before Back, because orderSubmit is static and can be replaced
		// later.
		String orderNo = PayVenueActivity.orderSubmit.getOrderno();
		// The whole 150.00 remains to pay, since the balance here is 0.00.
		assertEquals("150.00", PayVenueActivity.orderSubmit.getMbalance()); // left to pay online

		pay.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick(); // 确认撤销
		// Confirming the cancel finishes the pay screen.
		assertTrue(pay.isFinishing());
		awaitAnswers(); // the cancel is answered before a person opens the order
		Bundle booking = new Bundle();
		booking.putString("action", "1");
		booking.putString("orderno", orderNo);
		Navigator.openVenueBooking(pay, booking);
		VenueOrderThirdActivity order = next(VenueOrderThirdActivity.class);
		// Reopening the same order shows it cancelled.
		await(() -> text(order, R.id.tv_success_title_venue_order).equals("订单取消"));
	}
	/** UnionPay that the billing stand-in answers as cancelled (not paid) says cancelled; Back cancels the order. */
	@Test
	public void unionPaymentCancelledSaysCancelled() {
		VenueOrderFirstActivity form = openBookingForm("13900129008");
		pickHour(form, 0, 12);
		pickHour(form, 1, 13);
		form.findViewById(R.id.img_add_ordinary_venue_order_first).performClick();
		form.findViewById(R.id.tv_submit_venue_order_color).performClick();
		PayVenueActivity pay = next(PayVenueActivity.class);
		await(() -> text(pay, R.id.balance_value_textview).length() > 0);
		((CheckBox) pay.findViewById(R.id.union_radio_btn)).setChecked(true);
		pay.findViewById(R.id.tv_submit_venue_order_color).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		// Either toast ends the wait, so a failed payment shows up in the assertion below and not
		// as a timeout.
		await(() -> "支付已取消".equals(toast()) || "支付失败".equals(toast()));
		assertEquals("支付已取消", toast());
		pay.onBackPressed();
		// Back on an unpaid order asks for confirmation; confirming cancels it.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick(); // 确认撤销
	}
	/**
	 * A membership card from the booking form's member row: the venue chosen by search, then the form offers the card,
	 * which pays a booking there; typed as the pay code at another venue, it is refused and books nothing.
	 */
	@Test
	public void addMembershipCardChoosingTheVenueBySearch() {
		VenueOrderFirstActivity form = openBookingForm("13900120004");
		// With no card yet, the use-card box is disabled.
		assertFalse(form.findViewById(R.id.cb_is_use_vip).isEnabled());
		form.findViewById(R.id.ll_vip_venue_order_first).performClick();
		AddVenceVipAct add = next(AddVenceVipAct.class);
		((EditText) add.findViewById(R.id.name_edit)).setText("VIP12001");
		add.findViewById(R.id.confirm_btn).performClick(); // no venue yet: nothing is sent
		add.findViewById(R.id.vence_name_edit).performClick();
		// The venue search is started for a result; it is built from that intent and its result is
		// passed back by hand.
		Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
		VenceSearchActivity2 search = Robolectric.buildActivity(VenceSearchActivity2.class, choose).setup().get();
		ListView found = ((PullToRefreshListView) search.findViewById(R.id.ptrlv_search)).getRefreshableView();
		// The unfiltered list loads first; at least three venues show before the keyword is typed.
		await(() -> search.adapter.getCount() >= 3);
		((EditText) search.findViewById(R.id.keyword_edt)).setText("福田体育");
		search.findViewById(R.id.right_btn).performClick();
		// The keyword leaves a single venue.
		await(() -> search.adapter.getCount() == 1);
		// Position 1 is clicked although search.adapter holds one item, because the list's
		// positions run one ahead of its adapter's items.
		found.performItemClick(null, 1, 0);
		assertTrue(search.isFinishing());
		// The search screen's own result intent carries the chosen venue to the card screen.
		shadowOf(add).receiveResult(choose, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		assertEquals("福田体育馆羽毛球馆", text(add, R.id.vence_name_edit));
		allowNextClick();
		add.findViewById(R.id.confirm_btn).performClick();
		// The card screen sets RESULT_OK once the card has been added.
		await(() -> shadowOf(add).getResultCode() == Activity.RESULT_OK);

		VenueOrderFirstActivity again = openBookingForm("13900120004");
		// Reopening the form shows the new card's number, and the use-card box is now enabled.
		assertEquals("VIP12001", text(again, R.id.tv_vip_no_venue_order_first));
		assertTrue(again.findViewById(R.id.cb_is_use_vip).isEnabled());
		((CheckBox) again.findViewById(R.id.cb_is_use_vip)).setChecked(true); // the card pays a booking here
		// Checking the box sends a request, and its answer is awaited before a court is added.
		awaitAnswers();
		again.findViewById(R.id.img_add_ordinary_venue_order_first).performClick();
		again.findViewById(R.id.tv_submit_venue_order_color).performClick();
		PayVenueActivity pay = next(PayVenueActivity.class);
		pay.findViewById(R.id.tv_submit_venue_order_color).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		await(() -> "交易成功！".equals(toast()));
		// Paid in full by the card, so paysuccess is 1.
		assertEquals("1", ((OrderInfo) PayVenueActivity.orderSubmit).order.getPaysuccess());

		VenueOrderActivity2 grid = openGrid("13900120004"); // at another venue the same card number is refused
		cell(grid, 5, 1).performClick();
		grid.findViewById(R.id.btn_confirmorder).performClick();
		PayActivity2 other = next(PayActivity2.class);
		((CheckBox) other.findViewById(R.id.vip_radio_btn)).setChecked(true);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_payno)).setText("VIP12001");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_payno_yes).performClick();
		// The order is still sent through the confirm popup, then its answer is awaited.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		awaitAnswers();
		// A fresh grid is opened; the cell being enabled shows the refused payment left the slot
		// free.
		assertTrue(cell(openGrid("13900120004"), 5, 1).isEnabled()); // not booked
	}

	/** The detail's training entry: pick a course and pay it from the balance; the detail's intro opens the business info. */
	@Test
	public void bookATrainingCourseAndReadTheBusinessInfo() {
		login("13900129004");
		VenueDetailActivity detail = openDetail("福田体育馆羽毛球馆");
		// The venue's intro text opens its business info screen.
		detail.findViewById(R.id.tv_describe_venue_info).performClick();
		VenueInfoActivity info = next(VenueInfoActivity.class);
		assertEquals("公交：体育中心站", text(info, R.id.tv_businfo_venue_info));
		assertEquals("08:00-22:00", text(info, R.id.tv_business_venue_info));
		assertEquals("进口地胶，12片灯光", text(info, R.id.tv_material_venue_info));
		info.findViewById(R.id.imgv_close_venue_info).performClick();
		// The close icon finishes the info screen.
		assertTrue(info.isFinishing());

		// The training entry is visible only for a venue that offers courses.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_venue_event_details).getVisibility());
		detail.findViewById(R.id.tv_venue_event_details).performClick();
		VenueDetailsTrainActivity train = next(VenueDetailsTrainActivity.class);
		train.findViewById(R.id.tv_submit).performClick();
		// Submitting with no course chosen only shows a toast.
		assertEquals("请选择培训项目", toast());
		((RadioGroup) train.findViewById(R.id.rg_venue_train)).check(10000);
		allowNextClick();
		train.findViewById(R.id.tv_submit).performClick();
		PayActivity2 pay = next(PayActivity2.class);
		// The chosen course's 480.00 is the whole total on the pay screen.
		assertEquals("480.00元", text(pay, R.id.totalPriceTextView));
		await(() -> text(pay, R.id.balance_value_textview).length() > 0);
		((CheckBox) pay.findViewById(R.id.isBalancePayCheckBox)).setChecked(true);
		pay.findViewById(R.id.confirm_btn).performClick();
		// A full balance payment finishes the pay screen.
		await(pay::isFinishing);
		// All 480.00 comes from the balance, and the order is marked paid.
		assertEquals("480.00", PayActivity2.preOrder.getMbalancepay());
		assertEquals("1", PayActivity2.preOrder.getPaysuccess());
	}
	/** Today's court of the owner's grid: row r starts at 08:00 + r hours. */
	static View seat(VenueAdminActivity admin, int row, int court) {
		// Child 0 of ll_seat is skipped, so row 0 is the first hour row.
		return ((ViewGroup) ((ViewGroup) admin.findViewById(R.id.ll_seat)).getChildAt(1 + row)).getChildAt(court);
	}

	static char kind(VenueAdminActivity admin, int row, int court) {
		// Each seat's tag is its index for getSeatAt; by the tests' asserts, kind '0' is a free
		// seat and '1' a booked one.
		return admin.getSeatAt((Integer) seat(admin, row, court).getTag()).getKind();
	}

	/** The venue's owner books its own venue: the court calendar, a walk-in booking added, found on its cell, then deleted. */
	@Test
	public void ownerAddsQueriesAndDeletesCourtBookings() {
		login("13800000063"); // 福田馆管理员 (seed)
		VenueDetailActivity detail = openDetail("福田体育馆羽毛球馆");
		allowNextClick(); // an earlier screen's book button may have just been clicked
		detail.findViewById(R.id.tv_submit_venue_details).performClick();
		VenueAdminActivity admin = next(VenueAdminActivity.class);
		// 15 children are one leading child plus rows 0 to 13, that is 08:00 to 21:00.
		await(() -> ((ViewGroup) admin.findViewById(R.id.ll_seat)).getChildCount() == 15);
		admin.findViewById(R.id.btn_confirmorder).performClick();
		assertEquals("还未选择场馆", toast());
		assertEquals('0', kind(admin, 12, 1));
		seat(admin, 12, 1).performClick(); // 20:00, 2号场
		allowNextClick();
		seat(admin, 13, 1).performClick(); // 21:00
		// Two hours at 60 each make 120.
		assertEquals("120元", text(admin, R.id.tv_totalPrice));
		// The customer form stays hidden until the selection is confirmed.
		assertEquals(View.GONE, admin.findViewById(R.id.ll_admin).getVisibility()); // the form shows on confirm
		admin.findViewById(R.id.btn_confirmorder).performClick();
		assertEquals(View.VISIBLE, admin.findViewById(R.id.ll_admin).getVisibility());
		View pay = admin.findViewById(R.id.btn_pay); // the owner scrolls down to the form
		awaitAnswers();
		// Requesting the button's rectangle scrolls the form into view, as the owner would.
		pay.requestRectangleOnScreen(new android.graphics.Rect(0, 0, pay.getWidth(), pay.getHeight()), true);
		awaitAnswers();
		// The pay button must have a height and a visible rectangle, so it can be reached on
		// screen.
		assertTrue(pay.getHeight() > 0 && pay.getGlobalVisibleRect(new android.graphics.Rect()));
		((EditText) admin.findViewById(R.id.et_username)).setText("散客张");
		((EditText) admin.findViewById(R.id.et_usermobile)).setText("13900120099");
		((CheckBox) admin.findViewById(R.id.cb_paystatues)).setChecked(true);
		admin.findViewById(R.id.btn_pay).performClick();
		await(() -> "操作成功".equals(toast()));
		// The grid is rebuilt after the booking; the full row count and the booked kind are
		// awaited together so a half-built grid is never read.
		await(() -> ((ViewGroup) admin.findViewById(R.id.ll_seat)).getChildCount() == 15 && kind(admin, 12, 1) == '1');
		assertEquals('1', kind(admin, 13, 1));

		allowNextClick();
		seat(admin, 12, 1).performClick();
		// Clicking a booked seat loads that booking into orderDialog, which is awaited until it
		// shows.
		await(() -> admin.orderDialog != null && admin.orderDialog.isShowing());
		assertEquals("13900120099", ((TextView) admin.orderDialog.findViewById(R.id.tv_usermobile)).getText().toString());
		// The name line joins the customer name and the sport, separated by two spaces.
		assertEquals("散客张  羽毛球", ((TextView) admin.orderDialog.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("已支付", ((TextView) admin.orderDialog.findViewById(R.id.tv_status)).getText().toString());
		assertEquals("120元", ((TextView) admin.orderDialog.findViewById(R.id.tv_totalprice)).getText().toString());
		// Cancelling from the dialog deletes the booking.
		admin.orderDialog.findViewById(R.id.btn_cancle_order).performClick();
		await(() -> "订单取消成功".equals(toast()));
		// After the rebuild the seat is free again.
		await(() -> ((ViewGroup) admin.findViewById(R.id.ll_seat)).getChildCount() == 15 && kind(admin, 12, 1) == '0');
	}
	/** Booking asks a guest to log in; a venue that takes no bookings offers a call instead; more courts than it has are refused. */
	@Test
	public void bookingRules() {
		VenueDetailActivity guest = openDetail("天河体育中心羽毛球馆");
		guest.findViewById(R.id.tv_submit_venue_details).performClick();
		// A guest's book click starts the login screen instead of booking.
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		login("13900120005");
		VenueDetailActivity closed = openDetail("天河体育中心羽毛球馆");
		allowNextClick();
		closed.findViewById(R.id.tv_submit_venue_details).performClick();
		// For a venue that takes no bookings, a popup offers a call; confirming starts a dial
		// intent with the venue's number.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		Intent call = shadowOf(closed).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:020-38000003", call.getDataString());

		VenueOrderFirstActivity form = openBookingForm("13900120005");
		pickHour(form, 0, 12);
		pickHour(form, 1, 13);
		for (int i = 0; i < 4; i++) { // 福田 has 3 ordinary courts
			form.findViewById(R.id.img_add_ordinary_venue_order_first).performClick();
		}
		form.findViewById(R.id.tv_submit_venue_order_color).performClick();
		PayVenueActivity pay = next(PayVenueActivity.class);
		((CheckBox) pay.findViewById(R.id.wechat_pay_radiobtn)).setChecked(true);
		pay.findViewById(R.id.tv_submit_venue_order_color).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sure_charge_pop_show).performClick();
		// The submit button is enabled again once the request has been answered.
		await(() -> pay.findViewById(R.id.tv_submit_venue_order_color).isEnabled()); // answered
		pay.onBackPressed(); // no order was made: nothing to cancel
		assertTrue(pay.isFinishing());
	}
}
