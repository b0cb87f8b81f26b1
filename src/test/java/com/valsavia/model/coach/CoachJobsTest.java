/*
 * Drives the coach screens against the stub server: listing and filtering by city or search, the
 * details page with SMS, contact and share, messaging, ordering and paying, and registering and
 * editing a coach profile. openCoaches takes the home map through the Find tab to the list and
 * waits for both the rows and any pending answers. openDetails, click and names read and tap list
 * rows by their text and skip the pull header, whose adapter item is null. Some tests read or
 * patch the stub server's private maps by reflection, and one puts the changed value back in a
 * finally block.
 */
package com.valsavia.model.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.model.other.SearchActivity;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.model.venue.SelectCityActivity2;
import com.valsavia.model.venue.VenceSearchActivity2;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.user.LoginActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import org.junit.Test;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** The coach screens, reached from the Find tab of the home map. */
public class CoachJobsTest extends AppTest {

	/** Home map, Find tab, Coaches: the coach list once the server's answer is shown. */
	static CoachMainActivity openCoaches() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		// The loop above drains activity starts left by earlier steps, so each next() below gets
		// this path's own start.
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().windowFocusChanged(true).get();
		home.findViewById(R.id.ll_find).performClick();
		HomeOtherActivity other = next(HomeOtherActivity.class);
		other.findViewById(R.id.tv_coach).performClick();
		CoachMainActivity main = next(CoachMainActivity.class);
		// The rows arrive after the server answers, so the list is awaited before anything reads
		// it.
		await(() -> !names(main).isEmpty());
		awaitAnswers(); // the home map's automatic login hands out the token that later requests carry
		return main;
	}

	static ListView list(CoachMainActivity main) {
		// The pull-to-refresh view wraps the ListView that holds the adapter.
		return ((PullToRefreshListView) main.findViewById(R.id.ptrlv_coach_main)).getRefreshableView();
	}

	/**
	 * Joins every coach name with a trailing comma, as in "李教练,王教练,". Tests check it with
	 * contains, and compare whole strings to see that nothing changed.
	 */
	static String names(CoachMainActivity main) {
		ListView list = list(main);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) != null) // not the pull header
				b.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name_coach_main)).getText()).append(',');
		return b.toString();
	}

	@Test
	public void browseCoaches() {
		CoachMainActivity main = openCoaches();
		assertTrue(names(main).contains("李教练"));
		assertTrue(names(main).contains("王教练"));

		main.findViewById(R.id.tv_cityname_activity_venue).performClick();
		SelectCityActivity2 city = next(SelectCityActivity2.class);
		ListView cities = city.findViewById(R.id.mc_citylist), areas = city.findViewById(R.id.mc_arealist);
		await(() -> cities.getAdapter() != null);
		// click fails if no row of the list shows the name.
		click(cities, R.id.name, "深圳");
		await(() -> areas.getAdapter() != null);
		click(areas, R.id.name, "南山区");
		await(city::isFinishing);
		// The picker's result code is delivered to the list by hand, with no data.
		shadowOf(main).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), null);
		// Filtering by area removes one seeded coach and keeps the other.
		await(() -> !names(main).contains("李教练") && names(main).contains("王教练"));
		assertEquals("南山区", ((TextView) main.findViewById(R.id.tv_cityname_activity_venue)).getText().toString());
		String area = names(main);
		main.onPullUpToRefresh(null); // the area's next page holds nothing: the list stays
		awaitAnswers();
		// Equal strings mean no row was added, dropped or repeated.
		assertEquals(area, names(main));
	}

	@Test
	public void searchDateInNextYearKeepsItsYear() {
		CoachMainActivity main = openCoaches();
		main.findViewById(R.id.img_search_venue_main).performClick();
		SearchActivity search = next(SearchActivity.class);
		search.findViewById(R.id.ll_pick_date).performClick();
		ListView calendar = search.findViewById(R.id.calendar_view);
		List<TextView> days = new ArrayList<>();
		collect(calendar.getAdapter().getView(11, null, calendar), TextView.class, days); // 11 months on: always next year's date
		for (TextView day : days) if (day.getText().toString().equals("15")) day.performClick();
		search.findViewById(R.id.done_button).performClick();
		search.findViewById(R.id.search).performClick();
		// Rebuilds the expected date the way the calendar pick above does: today's month plus 11,
		// day 15, written yyyy.MM.dd. The search sends it as both the start and the end of the
		// interval.
		java.util.Calendar picked = java.util.Calendar.getInstance();
		picked.add(java.util.Calendar.MONTH, 11);
		picked.set(java.util.Calendar.DATE, 15);
		String d = new java.text.SimpleDateFormat("yyyy.MM.dd").format(picked.getTime());
		assertEquals(d + "-" + d, SearchActivity.searchParams.get("dateintervel"));
	}

	@Test
	public void advancedSearch() {
		CoachMainActivity main = openCoaches();
		main.findViewById(R.id.img_search_venue_main).performClick();
		SearchActivity search = next(SearchActivity.class);
		assertEquals(View.GONE, search.findViewById(R.id.ll_checkbox_venue).getVisibility()); // the coach filters only

		search.findViewById(R.id.ll_pick_hour).performClick();
		// The hour picker is the latest alert dialog; its positive button stores the chosen range.
		AlertDialog hours = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) hours.findViewById(R.id.wv_beginHour)).setValue(9);
		((NumberPicker) hours.findViewById(R.id.wv_endHour)).setValue(11);
		hours.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the dialog posted to the main looper before the label is read.
		ShadowLooper.idleMainLooper();
		// Hours are written with two digits, so 9 shows as 09.
		assertEquals("09时-11时", text(search, R.id.tv_search_hour));

		search.findViewById(R.id.ll_pick_date).performClick();
		ListView calendar = search.findViewById(R.id.calendar_view);
		List<TextView> days = new ArrayList<>();
		collect(calendar.getAdapter().getView(1, null, calendar), TextView.class, days); // next month
		for (TextView day : days) if (day.getText().toString().equals("15")) day.performClick();
		search.findViewById(R.id.done_button).performClick();
		// Only the day is checked, since the month depends on today.
		assertTrue(text(search, R.id.tv_search_date).endsWith("月15日"));

		search.findViewById(R.id.cb_sex_0).performClick();
		search.findViewById(R.id.cb_sex_1).performClick(); // the sexes exclude each other: women only
		search.findViewById(R.id.search).performClick();
		// The search screen finishes as soon as search is tapped.
		assertTrue(search.isFinishing());
		shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), null);
		// The filters leave one seeded coach and drop the other.
		await(() -> !names(main).contains("李教练") && names(main).contains("王教练"));
		String found = names(main);
		main.onPullUpToRefresh(null); // the search's next page holds nothing: no row comes twice
		awaitAnswers();
		assertEquals(found, names(main));
	}

	@Test
	public void listEndsAfterItsLastPageAndAWholeCityFilters() {
		CoachMainActivity main = openCoaches();
		String shown = names(main);
		PullToRefreshListView ptr = main.findViewById(R.id.ptrlv_coach_main);
		ListView lv = ptr.getRefreshableView(); // all rows in sight: the list stands at both of its ends
		// A 20000-pixel-tall layout fits every row, so the list is at its top and bottom at once
		// and the pull-up gesture can start.
		lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 720, 20000);
		long t = SystemClock.uptimeMillis(); // a finger pulls the list up from its end: page 1 holds nothing
		// A drag from y 600 up to 0 within 150 ms is the pull-up gesture that asks for the next
		// page.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 0, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 0, 0));
		// The empty next page ends in this toast, and the rows stay as they were.
		await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(shown, names(main));

		main.findViewById(R.id.tv_cityname_activity_venue).performClick();
		SelectCityActivity2 city = next(SelectCityActivity2.class);
		ListView cities = city.findViewById(R.id.mc_citylist), areas = city.findViewById(R.id.mc_arealist);
		await(() -> cities.getAdapter() != null);
		click(cities, R.id.name, "广州");
		await(() -> areas.getAdapter() != null);
		click(areas, R.id.name, "广州"); // the first row stands for the whole city
		// The city picker closes right after the area is tapped.
		assertTrue(city.isFinishing());
		shadowOf(main).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), null);
		awaitAnswers(); // the area's list, not only the cleared one
		await(() -> text(main, R.id.tv_cityname_activity_venue).equals("广州"));
		// Neither seeded coach is listed for this city.
		assertTrue(names(main), !names(main).contains("李教练") && !names(main).contains("王教练"));
	}

	/** From the coach list, the details of the coach of that name. */
	static CoachDetailsActivity openDetails(CoachMainActivity main, String name) {
		await(() -> names(main).contains(name)); // past the list cached from the last visit
		click(list(main), R.id.tv_name_coach_main, name);
		CoachDetailsActivity detail = next(CoachDetailsActivity.class);
		// The details load after opening, so the name is awaited before any field is read.
		await(() -> text(detail, R.id.tv_name_coach_detail).equals(name));
		return detail;
	}

	@Test
	public void viewShareAndTextACoach() {
		CoachDetailsActivity detail = openDetails(openCoaches(), "王教练");
		// Sex, age and years of coaching, separated by spaces.
		assertEquals("女 28 5年教龄", text(detail, R.id.tv_info_coach_detail));
		assertEquals("单教练 200元/小时 陪练 120元/小时 ", text(detail, R.id.tv_price_coach));
		assertEquals("南山文体中心羽毛球馆", text(detail, R.id.tv_name_venue_coach));

		detail.findViewById(R.id.tv_no_match_content).performClick();
		// The no-match link starts an SMS intent whose body is the coach's name followed by a
		// phone number.
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("王教练13800000062", sms.getStringExtra("sms_body"));

		detail.findViewById(R.id.tv_contact_coach).performClick(); // a guest is sent to log in first
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		List<ImageView> buttons = new ArrayList<>();
		collect(detail.findViewById(R.id.topbar), ImageView.class, buttons);
		// The share button is the third ImageView of the top bar, in the depth-first order that
		// collect fills.
		buttons.get(2).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.tv_share_qq).performClick();
		// The share library logs what it would share; the first entry under its tag names the
		// chosen channel and the coach summary.
		String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
		assertTrue(shared, shared.contains("QQ") && shared.contains("王教练, 教龄5, 常驻球馆南山文体中心羽毛球馆"));
	}

	@Test
	public void messageACoach() throws Exception {
		login("13900130001");
		CoachDetailsActivity detail = openDetails(openCoaches(), "李教练");
		// A logged-in user gets the contact popup instead of the login screen.
		detail.findViewById(R.id.tv_contact_coach).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("13800000061", ((TextView) popup.findViewById(R.id.tv_phone_coach)).getText().toString());
		popup.findViewById(R.id.tv_submit).performClick();
		// Submitting an empty message only shows a toast.
		await(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) popup.findViewById(R.id.edt_describe_coach)).setText("周六上午有空吗？");
		popup.findViewById(R.id.tv_submit).performClick();
		// The stub server's private chats list is read by reflection; its entries print as JSON.
		Field f = StubServer.class.getDeclaredField("chats");
		f.setAccessible(true);
		List<?> chats = (List<?>) f.get(server);
		// Waits until a posted message addressed to "61" with the typed text reaches the server.
		await(() -> chats.toString().contains("\"to\":\"61\",\"scontent\":\"周六上午有空吗？\""));
	}

	@Test
	public void bookACoachAndPayByAThirdParty() throws Exception {
		login("13900130002");
		CoachDetailsActivity detail = openDetails(openCoaches(), "李教练");
		detail.findViewById(R.id.tv_pay_coach_order).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The popup starts at the single-coach price.
		assertEquals("150", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
		popup.findViewById(R.id.tv_submit).performClick(); // no hours yet: nothing to pay
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Switches to the second price option. Three adds and one subtract leave 2 hours, so the
		// 200元 total means this option bills 100 an hour.
		popup.findViewById(R.id.rb_play_coach_create).performClick();
		popup.findViewById(R.id.tv_add).performClick();
		popup.findViewById(R.id.tv_add).performClick();
		popup.findViewById(R.id.tv_add).performClick();
		popup.findViewById(R.id.tv_min).performClick();
		assertEquals("200元", ((TextView) popup.findViewById(R.id.tv_total_price)).getText().toString());
		popup.findViewById(R.id.tv_submit).performClick();

		PayActivity2 pay = next(PayActivity2.class);
		await(() -> text(pay, R.id.balance_value_textview).equals("0.00元"));
		// The pay screen shows the total as a float.
		assertEquals("200.0元", text(pay, R.id.payableTextView));
		pay.findViewById(R.id.alipay_radio_btn).performClick();
		pay.findViewById(R.id.confirm_btn).performClick();
		// The payment comes back cancelled, which leaves the order unpaid on the server.
		await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
		Field f = StubServer.class.getDeclaredField("orders");
		f.setAccessible(true);
		// Orders are keyed by order number; preOrder is the pay screen's static current order.
		String order = ((Map<?, ?>) f.get(server)).get(PayActivity2.preOrder.getOrderno()).toString();
		// The stored order has a two-decimal total, paytype 1 for the chosen channel and paid 0.
		assertTrue(order, order.contains("\"mtotal\":\"200.00\"") && order.contains("\"paytype\":\"1\",\"paid\":\"0\""));
	}

	@Test
	public void orderPopupOfACoachWithAHalfYuanPriceOpens() throws Exception {
		Field f = StubServer.class.getDeclaredField("coaches");
		f.setAccessible(true);
		// An unchecked cast of the server's private coach map, keyed by coach id.
		Map<String, com.alibaba.fastjson.JSONObject> coaches = (Map<String, com.alibaba.fastjson.JSONObject>) f.get(server);
		// The seeded price is kept so the finally block can put it back for later tests.
		String before = coaches.get("51").getString("price");
		coaches.get("51").put("price", "单教练&150.5|陪练&100"); // a coach typed 150.5 into the price box
		try {
			login("13900130006");
			CoachDetailsActivity detail = openDetails(openCoaches(), "李教练");
			detail.findViewById(R.id.tv_pay_coach_order).performClick();
			View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			// A price the popup cannot parse shows this toast and leaves the price at 0 for either
			// option.
			assertEquals("价格信息格式异常", ShadowToast.getTextOfLatestToast());
			assertEquals("0", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
			popup.findViewById(R.id.rb_play_coach_create).performClick();
			assertEquals("0", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
		} finally {
			coaches.get("51").put("price", before);
		}
	}

	@Test
	public void registerAsACoachThenEditTheProfile() throws Exception {
		String phone = "13900130004";
		login(phone);
		CoachMainActivity main = openCoaches();
		// The same top-right button that registers here later edits the profile.
		main.findViewById(R.id.right_btn).performClick();
		CoachCreateActivity create = next(CoachCreateActivity.class);
		((EditText) create.findViewById(R.id.edt_name_coach)).setText("赵教练");
		create.findViewById(R.id.rb_woman_coach_create).performClick();
		((EditText) create.findViewById(R.id.edt_teach_age_coach)).setText("6");
		((EditText) create.findViewById(R.id.edt_age_coach)).setText("30");
		create.findViewById(R.id.ck_teach_only_coach_create).performClick();
		((EditText) create.findViewById(R.id.edt_teach_only_coach)).setText("180");

		create.findViewById(R.id.tv_name_venue_coach).performClick();
		// request takes the venue picker start off both queues and returns its intent, which is
		// then used to build the picker.
		Intent pick = request(create);
		VenceSearchActivity2 search = Robolectric.buildActivity(VenceSearchActivity2.class, pick).setup().get();
		ListView venues = ((PullToRefreshListView) search.findViewById(R.id.ptrlv_search)).getRefreshableView();
		// More than three venues must load before one is picked by name.
		await(() -> venues.getAdapter().getCount() > 3);
		click(venues, R.id.tv, "天河体育中心羽毛球馆");
		// The picker's result is handed to the form by hand.
		shadowOf(create).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals("天河体育中心羽毛球馆", text(create, R.id.tv_name_venue_coach));

		create.findViewById(R.id.img_head_coach).performClick(); // photo from the gallery, then the system's crop
		Intent gallery = request(create);
		// The head image starts the in-app image picker first.
		assertEquals(ShowImageActivity.class.getName(), gallery.getComponent().getClassName());
		ArrayList<String> picked = new ArrayList<>();
		picked.add("/sdcard/DCIM/me.png");
		// Result code 2 with a dataList extra is the reply the form reads from the picker.
		shadowOf(create).receiveResult(gallery, 2, new Intent().putExtra("dataList", picked));
		Intent crop = request(create);
		// The picked path then goes to the system crop action.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Writes the fixed Base64 payload to the file that the crop request named as its output,
		// then reports the crop OK so the form reads that file.
		Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
				Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
		shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// Submitting closes the form once the server accepts it.
		create.findViewById(R.id.joinBtn).performClick();
		await(create::isFinishing);

		newStart();
		CoachMainActivity coaches = openCoaches(); // at the app's next start the home map's auto-login knows the user as a coach
		CoachDetailsActivity detail = openDetails(coaches, "赵教练");
		assertEquals("女 30 6年教龄", text(detail, R.id.tv_info_coach_detail));
		assertEquals("单教练 180元/小时 陪练 0元/小时 ", text(detail, R.id.tv_price_coach));
		assertEquals("天河体育中心羽毛球馆", text(detail, R.id.tv_name_venue_coach));

		// Waits until the auto-login has stored usertype 1, after which the right button opens the
		// edit form.
		await(() -> "1".equals(AppContext.getInstance().getPreferenceStore().getString("usertype", "")));
		coaches.findViewById(R.id.right_btn).performClick(); // the same button edits the profile
		CoachCreateActivity edit = next(CoachCreateActivity.class);
		EditText price = edit.findViewById(R.id.edt_teach_only_coach);
		// The edit form loads the saved profile, so its price is awaited.
		await(() -> price.getText().toString().equals("180"));
		assertEquals("赵教练", text(edit, R.id.edt_name_coach));
		price.setText("220");
		edit.findViewById(R.id.joinBtn).performClick();
		await(edit::isFinishing);
		// The edited price shows on the details page.
		assertEquals("单教练 220元/小时 陪练 0元/小时 ", text(openDetails(coaches, "赵教练"), R.id.tv_price_coach));
	}

	/** The request that the activity last started for a result (taken off the started list too). */
	static Intent request(Activity a) {
		// The for-result start also sits on the application's started-activity queue, so it is
		// removed there too; otherwise a later next() would take it.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	@Test
	public void payScreenAsksForAChannelAndResubmitsTheSameOrder() throws Exception {
		login("13900130005");
		CoachDetailsActivity detail = openDetails(openCoaches(), "王教练");
		detail.findViewById(R.id.tv_pay_coach_order).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.tv_add).performClick();
		popup.findViewById(R.id.tv_submit).performClick();
		PayActivity2 pay = next(PayActivity2.class);
		await(() -> text(pay, R.id.balance_value_textview).equals("0.00元"));
		// Confirming with no channel chosen shows a toast and leaves the button enabled.
		pay.findViewById(R.id.confirm_btn).performClick();
		assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.findViewById(R.id.confirm_btn).isEnabled());

		pay.findViewById(R.id.wechat_pay_radiobtn).performClick();
		allowNextClick(); // past the repeat-click guard of the confirm button
		pay.findViewById(R.id.confirm_btn).performClick();
		await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
		// The number of the order just sent to payment.
		String orderNo = PayActivity2.preOrder.getOrderno();
		// A new toast marks the end of the second attempt.
		int toasts = ShadowToast.shownToastCount();
		allowNextClick();
		pay.findViewById(R.id.confirm_btn).performClick(); // paying again sends the unpaid order's number
		await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(orderNo, PayActivity2.preOrder.getOrderno());
		Field f = StubServer.class.getDeclaredField("orders");
		f.setAccessible(true);
		String uid = "\"_uid\":\"" + UserSession.getInstance(pay).getUserId() + "\"";
		// Only one order on the server carries this user's id, so paying again sent no new order.
		assertEquals(1, ((Map<?, ?>) f.get(server)).values().stream().filter(o -> o.toString().contains(uid)).count());
	}

	static <T extends View> void collect(View v, Class<T> type, List<T> out) {
		// Adds v before its children, so matches come in depth-first pre-order.
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
	}

	/** Clicks the row of a list whose text view holds the given name. */
	static void click(ListView list, int textId, String name) {
		// Walks the adapter, headers included, and taps the first row whose text equals the name.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == null) continue; // the pull header
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(textId)).getText().toString().equals(name)) {
				// The adapter position is passed as both the position and the id.
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}
}
