/*
 * A search form that gathers a keyword, a date, an hour range and type-specific filter checkboxes,
 * then hands the result back through static fields rather than the intent. Callers set searchType
 * before launch. It chooses which filter group is visible (1 venue, 2 coach, 3 none) and also keys
 * the keyword history kept in serverDBImpl. The date starts as today and the hour range as two
 * formatted hours. The calendar panel and the hour dialog can replace both. The checkbox handler
 * mirrors each box into a boolean field, which the search click reads when it builds searchParams.
 */
package com.valsavia.model.other;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.common.DisplayUtils;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.advanced.pickview.HourPickerModel;
import com.valsavia.yiqidong.advanced.pickview.HourPickerView;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.CancelClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 个性搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	/*
	 * 搜索类型: 1 显示场馆筛选项, 2 显示教练筛选项, 3 无筛选项
	 */
	public static int searchType = 0;
	/**
	 * Reset to false in onCreate and set to true only by the search button. Callers can use it to
	 * tell a submitted search from a back press.
	 */
	public static boolean searchSubmitted = false;

	/**
	 * Stays 0, the value of Activity.RESULT_CANCELED, so the outcome of a search travels through
	 * searchSubmitted and searchParams, not the result code.
	 */
	private static int resultCode = 0;
	/**
	 * Static, so it survives finish() for the caller to read. Each search clears it only for types
	 * 1 to 3, so with any other type, entries from an earlier search remain.
	 */
	public static Map<String, String> searchParams = new ArrayMap<String, String>();
	EditText keywordInput;
	private TextView dateView;
	private TextView hourView;
	private CalendarPickerView calendarView;
	private LinearLayout dateLayout;
	private LinearLayout hourLayout;
	private LinearLayout contentLayout;
	private Button searchButton;
	private CheckBox idleVenueBox, sex0Box, sex1Box, vipBox, coachBox, bathroomBox;
	private CheckBox idleCoachBox;
	/**
	 * These booleans mirror the checkboxes through CheckedChangeHandler and are read only when the
	 * search button is pressed.
	 */
	private boolean idleVenueFilter, vipFilter;
	private boolean coachFilter, bathroomFilter;
	private boolean sex0Selected, sex1Selected, idleCoachFilter;
	private String startDate;
	private String dateInterval;
	private String timeInterval;
	/**
	 * There is no year in this format, so parsing dateView's text gives a year-less date. The
	 * search case copies only its month and day onto the current year, or onto the next year
	 * when that day has already passed.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);
		searchSubmitted = false;
		initViews();
		initDefaultDateTime();
		bindClickListeners();
	}

	private void initViews() {
		setTitle("搜索");
		dateView = (TextView) findViewById(R.id.tv_search_date);
		hourView = (TextView) findViewById(R.id.tv_search_hour);
		dateLayout = (LinearLayout) findViewById(R.id.ll_pick_date);
		hourLayout = (LinearLayout) findViewById(R.id.ll_pick_hour);
		contentLayout = (LinearLayout) findViewById(R.id.ll_mysearch_content);
		searchButton = (Button) findViewById(R.id.search);
		keywordInput = (EditText) findViewById(R.id.et_keyword);

		// 根据搜索类型显示筛选项
		if (searchType == 3) {
			findViewById(R.id.ll_checkbox_coach).setVisibility(View.GONE);
			findViewById(R.id.ll_checkbox_venue).setVisibility(View.GONE);
		} else if (searchType == 2) {
			findViewById(R.id.ll_checkbox_coach).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_checkbox_venue).setVisibility(View.GONE);
		} else if (searchType == 1) {
			findViewById(R.id.ll_checkbox_coach).setVisibility(View.GONE);
			findViewById(R.id.ll_checkbox_venue).setVisibility(View.VISIBLE);
		}

		idleVenueBox = (CheckBox) findViewById(R.id.cb_isidle_venue);
		sex0Box = (CheckBox) findViewById(R.id.cb_sex_0);
		sex1Box = (CheckBox) findViewById(R.id.cb_sex_1);

		idleCoachBox = (CheckBox) findViewById(R.id.cb_isidle_coach);
		coachBox = (CheckBox) findViewById(R.id.cb_iscoarch);
		vipBox = (CheckBox) findViewById(R.id.cb_isvip);
		bathroomBox = (CheckBox) findViewById(R.id.cb_isbathroom);
		// Every box gets its own handler instance, but all of them write the same outer fields,
		// dispatching on the view id.
		idleVenueBox.setOnCheckedChangeListener(new CheckedChangeHandler());
		sex0Box.setOnCheckedChangeListener(new CheckedChangeHandler());
		sex1Box.setOnCheckedChangeListener(new CheckedChangeHandler());

		idleCoachBox.setOnCheckedChangeListener(new CheckedChangeHandler());
		coachBox.setOnCheckedChangeListener(new CheckedChangeHandler());
		vipBox.setOnCheckedChangeListener(new CheckedChangeHandler());
		bathroomBox.setOnCheckedChangeListener(new CheckedChangeHandler());
	}

	private void initDefaultDateTime() {
		// 月,号
		String dateStr = com.valsavia.common.CommonUtils.formatNow("MM月dd日");
		dateView.setText(dateStr);
		String time1 = com.valsavia.common.CommonUtils.formatNow("HH时");
		// The search click later splits this text on "-" and cuts each half before "时", so both
		// halves must keep the "HH时" shape.
		String time2 = com.valsavia.common.CommonUtils.formatHoursLater(2, "HH时");
		hourView.setText(time1 + "-" + time2);

		refreshHistoryList();
	}

	private void refreshHistoryList() {
		// 刷新搜索历史
		contentLayout.removeAllViews();
		// History rows are read under searchType as a string, the same key that the search click
		// writes and the clear button removes. Each entry becomes a padded, clickable row followed
		// by a 1px dotted divider.
		for (String searchResultName : serverDBImpl.queryList(searchType + "")) {
			TextView view = new TextView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The density factor is an int, so the padding is a whole number of pixels, five per
			// density step.
			int padding = DisplayUtils.getDensity(this) * 5;
			view.setPadding(padding, padding, padding, padding);
			view.setText(searchResultName);
			view.setGravity(Gravity.LEFT);
			view.setLayoutParams(layoutParams);
			view.setBackgroundResource(R.drawable.selector_default);
			ImageView spaceImg = new ImageView(this);// 添加横线
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			spaceImg.setBackgroundResource(R.drawable.repeat_dotted_line);
			spaceImg.setLayoutParams(params);
			contentLayout.addView(view);
			contentLayout.addView(spaceImg);
			view.setOnClickListener(new ResultItemClickListener(this, view));
		}
	}

	private void bindClickListeners() {
		dateLayout.setOnClickListener(this);
		hourLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		findViewById(R.id.btn_clearSearch).setOnClickListener(this);
		findViewById(R.id.done_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shows the calendar panel and re-initialises the picker on every click, with now as the
		// first two dates and a date one year ahead as the last.
		case R.id.ll_pick_date:
			findViewById(R.id.ll_canlendar).setVisibility(View.VISIBLE);
			Calendar hightlightCal = Calendar.getInstance();
			hightlightCal.add(Calendar.YEAR, 1);

			calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
			calendarView.init(new Date(), new Date(), hightlightCal.getTime());
			break;

		case R.id.ll_pick_hour:
			showHourPicker(hourView);
			break;

		case R.id.search:
			try {
				// When startDate is empty, the interval is rebuilt from the year-less text in
				// dateView. Parsing "03月05日" gives March 5 in 1970, the default year of
				// SimpleDateFormat, so only its month and day are used.
				if (startDate == null || "".equals(startDate)) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(new Date());
					String selDate = dateView.getText().toString();
					Date currSelDate = dateFormat.parse(selDate);
					Calendar chooseCalendar = Calendar.getInstance();
					chooseCalendar.setTime(currSelDate);
					int month = chooseCalendar.get(Calendar.MONTH);
					int day = chooseCalendar.get(Calendar.DATE);
					// Only the month and day are taken from the parsed text. The year is the
					// current one, or the next one when that day has already passed.
					if (month < calendar.get(Calendar.MONTH) || (month == calendar.get(Calendar.MONTH) && day < calendar.get(Calendar.DATE))) {
						calendar.add(Calendar.YEAR, 1);
					}
					// Example: on a day in November with "03月05日" chosen, month 2 is before month
					// 10, so the year is moved up by one and the result is March 5 of next year.
					calendar.set(Calendar.MONTH, month);
					calendar.set(Calendar.DATE, day);
					// 设置当前选中时间
					SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd-yyyy.MM.dd", Locale.getDefault());
					dateInterval = format.format(calendar.getTime());
				} else {
					com.valsavia.common.CommonUtils.convertDateFormat(startDate, "yyyy年MM月dd日", "yyyy.MM.dd-yyyy.MM.dd");
				}

				// Example: "14时-16时" splits into "14时" and "16时", each is cut before "时", and
				// timeInterval becomes "14-16". Text without "-" or "时" makes the split or
				// substring throw.
				String timeIntervalText = hourView.getText().toString();
				String[] timeIntervalSplit = timeIntervalText.split("-");
				int index0 = timeIntervalSplit[0].indexOf("时");
				String hour0 = timeIntervalSplit[0].substring(0, index0);

				int index1 = timeIntervalSplit[1].indexOf("时");
				String hour1 = timeIntervalSplit[1].substring(0, index1);
				timeInterval = hour0 + "-" + hour1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			searchSubmitted = true;

			/*
			 * 场馆筛选: 坐标(igisx, igisy), isidle, iscoarch, isvip, isbathroom
			 */
			if (searchType == 1) {
				searchParams.clear();
				String latiude = String.valueOf(AppContext.getLatitude());
				String longitude = String.valueOf(AppContext.getLongitude());

				searchParams.put("igisx", latiude);
				searchParams.put("igisy", longitude);

				if (idleVenueFilter) {
					searchParams.put("isidle", "1");
				}
				if (coachFilter) {
					searchParams.put("iscoarch", "1");
				}
				if (vipFilter) {
					searchParams.put("isvip", "1");
				}
				if (bathroomFilter) {
					searchParams.put("isbathroom", "1");
				}
			}
			/*
			 * 教练筛选: isidle, sex (两者都选时为 2)
			 */
			else if (searchType == 2) {
				searchParams.clear();
				if (idleCoachFilter) {
					searchParams.put("isidle", "1");
				}
				// Later puts replace earlier ones under the same "sex" key, so the last matching
				// condition decides the value.
				if (sex0Selected)
					searchParams.put("sex", "0");
				if (sex1Selected)
					searchParams.put("sex", "1");
				if (sex0Selected && sex1Selected)
					searchParams.put("sex", "2");
			} else if (searchType == 3) {
				searchParams.clear();
			}
			// These four keys are added for every searchType, after any clearing above. The
			// interval values may be null when parsing failed.
			searchParams.put("sporttype", "0");
			String searchKeyword = keywordInput.getText().toString();
			searchParams.put("keyword", searchKeyword);
			searchParams.put("dateintervel", dateInterval);
			searchParams.put("timeintervel", timeInterval);

			// 存储搜索历史
			serverDBImpl.putString(searchType + "", searchKeyword);
			// Finishes at once and slides out to the right. The caller reads searchSubmitted and
			// searchParams afterwards.
			setResult(resultCode);
			finish();
			overridePendingTransition(0, R.anim.slide_right_out);
			break;

		case R.id.btn_clearSearch:
			// Removes all stored history for this searchType, then rebuilds the list, which now
			// has no rows.
			serverDBImpl.remove(searchType + "");
			refreshHistoryList();
			break;

		case R.id.done_button:
			// calendarView is assigned only by the date-row click, so this relies on the calendar
			// panel having been opened first. The chosen date is written back without its year,
			// which the search click reconstructs.
			Date date = calendarView.getSelectedDate();
			String curDate = dateFormat.format(date);
			dateView.setText(curDate);
			findViewById(R.id.ll_canlendar).setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 选择时间段
	 * 
	 * @param textview
	 */
	private void showHourPicker(final TextView textview) {
		View inflate = View.inflate(this, R.layout.hourintervelpicker, null);
		HourPickerModel model = new HourPickerModel(this);
		HourPickerView hourPickerView = new HourPickerView(this, inflate);
		hourPickerView.hourList = model.getHourList();
		hourPickerView.init();

		// 通过Builder构造弹框
		new AlertDialog.Builder(this).setTitle("选择时间段").setView(inflate)
				.setPositiveButton("确定", new PickerConfirmListener(this, textview, hourPickerView)).setNegativeButton("取消", new CancelClickListener()).show();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * One handler for all seven checkboxes. It dispatches on the view id and stores the checked
	 * state in the matching outer field.
	 */
	private class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.cb_isidle_venue:
				idleVenueFilter = isChecked;
				break;
			case R.id.cb_iscoarch:
				coachFilter = isChecked;
				break;
			case R.id.cb_isvip:
				vipFilter = isChecked;
				break;
			case R.id.cb_isbathroom:
				bathroomFilter = isChecked;
				break;
			case R.id.cb_isidle_coach:
				idleCoachFilter = isChecked;
				break;
			case R.id.cb_sex_0:
				sex0Selected = isChecked;
				// Unchecking the other box calls this handler again for that box, which clears its
				// flag. So after a click at most one of the two sex flags stays true.
				if (sex0Selected && sex1Selected) {
					sex1Box.setChecked(false);
				}
				break;

			case R.id.cb_sex_1:
				sex1Selected = isChecked;
				if (sex1Selected && sex0Selected) {
					sex0Box.setChecked(false);
				}
				break;
			default:
				break;
			}
		}
	}

}
