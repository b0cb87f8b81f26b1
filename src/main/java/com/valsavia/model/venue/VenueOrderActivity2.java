/*
 * Builds a venue booking screen: a row of date tabs from CommonUtils.getWeekDates, a seat table
 * with sites as columns and time slots as rows, a list of chosen seats and a running total price.
 * onCreate builds the views and tabs, then checks the tab matching the stored "VenueDate" or the
 * first tab. onResume calls requestSeats, which sends one "venuesorder" request for the selected
 * date; onSeatsLoaded keeps the reply per date string and renderOrder fills the table. Chosen
 * seats are kept per date in seatsByDate, and refreshSelection rebuilds the chosen-seat rows, pay
 * lists and total from them. seatScale toggles the table between full-size and half-size cells.
 */
package com.valsavia.model.venue;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.widget.ResultCallback;
import com.valsavia.widget.SeatTableData;
import com.valsavia.widget.SeatTableHolder;
import com.valsavia.widget.SeatTableView;
import com.valsavia.widget.SeatXHeaderView;
import com.valsavia.widget.SeatYHeaderBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.ResVenueOrder;
import com.valsavia.yiqidong.server.object.VenuePayObj;
import com.valsavia.yiqidong.server.object.VenueSeatItem;
import com.valsavia.yiqidong.server.object.WeekDateObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 约场馆界面(订单处)
 */
public class VenueOrderActivity2 extends BaseActivity implements View.OnClickListener {

	/**
	 * 日期滚动
	 */
	HorizontalScrollView dateScroll;
	/**
	 * 存放Date的Layout，里面包含RadioButton
	 */
	RadioGroup dateGroup;

	/** 选择日期结果区 */
	private HashMap<String, ResVenueOrder> ordersByDate = new HashMap<String, ResVenueOrder>();
	/**
	 * Keyed by WeekDateObj, so lookups depend on its equals and hashCode, whereas ordersByDate is
	 * keyed by the date string. Each SeatTableData supplies rowLabels, columnLabels and seatRows
	 * to the methods below.
	 */
	Map<WeekDateObj, SeatTableData> seatsByDate = new HashMap<WeekDateObj, SeatTableData>();
	WeekDateObj selectedDate;// 获取得当前选中的日期
	private SeatTableHolder seatViews;
	LinearLayout mySeatContainer;// 已选座位
	private final int defaultFontSize = 20, defaultCellWidth = 180,
			defaultCellHeight = 90;
	/**
	 * 0 means full default sizes and 1 means half sizes. It starts at 1, so the first render uses
	 * half-size cells.
	 */
	private int seatScale = 1;// 0或者1
	/**
	 * Set before the request is sent and never cleared in this class, so only the first
	 * requestSeats call reaches the server.
	 */
	boolean orderRequested;// 是否请求过场馆订单
	List<WeekDateObj> weekDates;// 含有星期和日期的类，相当于Date
	/**
	 * 确认按钮订单提交
	 */
	private Button confirmButton;
	/** 改变座位大小 */
	private Button changeSeatButton;
	TextView totalPriceText;// 总价格对应的View控件


	private ResultCallback seatListener = new VenueOrderSelectListener(this);

	List<String> selectedSeatLabels = new ArrayList<String>();// 存放选中的座位描述文字
	List<VenuePayObj> selectedPays = new ArrayList<VenuePayObj>();// 存放选中的座位行对应的支付信息
	List<VenuePayObj> payItems = new ArrayList<VenuePayObj>();// 存放选中的座位竖列栏对应的支付信息
	/**
	 * Created during activity construction on the main thread, so runnables posted to it run on
	 * the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_venue_order2);

		bindViews();
		bindLayout();
		// bindListeners runs before initTitle, so the checked-change listener is already attached
		// when selectDate checks a tab.
		bindListeners();
		initTitle();
	}

	private void bindViews() {
		dateScroll = (HorizontalScrollView) findViewById(R.id.horizontal_radiogroup);
		dateGroup = (RadioGroup) findViewById(R.id.radioGroup);
		initSeatViews();
		changeSeatButton = (Button) findViewById(R.id.btn_changeSeat);
		confirmButton = (Button) findViewById(R.id.btn_confirmorder);
		mySeatContainer = (LinearLayout) findViewById(R.id.ll_myseat_content);
		totalPriceText = (TextView) findViewById(R.id.tv_totalPrice);
	}

	private void bindLayout() {// 布局高度设置为屏幕高度的三分之一
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.seat_realtiveLayout);
		RelativeLayout.LayoutParams linearLayouts = (RelativeLayout.LayoutParams) linearLayout
				.getLayoutParams();
		linearLayouts.height = DisplayUtils.getScreenHeight(this) / 3;
		linearLayout.setLayoutParams(linearLayouts);
	}

	/**
	 * Rebuilds everything from seatsByDate. Each rowLabels entry adds a visible row, its price, a
	 * label and a pay entry. Each columnLabels entry adds only a pay entry. HashMap order is
	 * unspecified, so rows from several dates appear in no fixed order.
	 */
	protected void refreshSelection() {
		mySeatContainer.removeAllViews();
		// Reset to "0.0" so addPrice can parse the total and add to it.
		totalPriceText.setText("0.0");
		selectedSeatLabels.clear();
		selectedPays.clear();
		payItems.clear();
		for (WeekDateObj weekDate: seatsByDate.keySet()) {
			List<String> seatRows = seatsByDate.get(weekDate).rowLabels;
			if (seatRows != null && seatRows.size() > 0) {
				for (String seatLabel : seatRows) {
					addSeatRow(weekDate, seatLabel);
				}
			}
			List<String> seatCloumns = seatsByDate.get(weekDate).columnLabels;
			if (seatCloumns != null && !seatCloumns.isEmpty()) {
				for (String payLabel : seatCloumns) {
					addPayItem(weekDate, payLabel);
				}
			}
		}
	}

	/**
	 * Uses the first three comma-separated fields, so a label with fewer fields throws
	 * ArrayIndexOutOfBoundsException. For example, "a,b,c" becomes VenuePayObj("a", date, "b",
	 * "c", "0").
	 */
	private void addPayItem(WeekDateObj d, String rowitm) {
		String[] rowlist = rowitm.split(",");
		String prdate = d.getMothDate() + "" + d.getWeek();
		VenuePayObj newpay = new VenuePayObj(rowlist[0], d.getDate(),
				rowlist[1], rowlist[2], "0");
		payItems.add(newpay);
	}

	private void addSeatRow(WeekDateObj d, String rowitm) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with a null parent; the row takes its layout params from mySeatContainer when
		// added.
		View myseatlay = inflater.inflate(
				R.layout.inflate_select_venue_myseat, null);
		SeatRowHolder seatHolder = new SeatRowHolder();
		seatHolder.dateText = ((TextView) myseatlay
				.findViewById(R.id.tv_seat_date));
		seatHolder.infoText = ((TextView) myseatlay
				.findViewById(R.id.tv_seat_info));
		seatHolder.timeText = ((TextView) myseatlay
				.findViewById(R.id.tv_seat_time));
		fillSeatRow(seatHolder, d, rowitm);
		mySeatContainer.addView(myseatlay);
	}

	private void fillSeatRow(SeatRowHolder seatHolder, WeekDateObj d,
			String rowitm) {
		// Needs four fields: [1] is shown as the time, [3] and [2] as the info text, and [2] is
		// added as the price. For example, "7,09:00,30,A" shows "09:00" and "A  30元", and raises
		// the total by 30.
		String[] rowlist = rowitm.split(",");
		String prdate = d.getMothDate() + "" + d.getWeek();
		seatHolder.dateText.setText(prdate);
		seatHolder.timeText.setText(rowlist[1]);
		seatHolder.infoText
				.setText(rowlist[3] + "  " + rowlist[2] + "元");

		addPrice(rowlist[2]);
		selectedSeatLabels.add(d.getMothDate() + " " + rowlist[1] + " "
				+ rowlist[3] + " " + rowlist[2] + "元 ");

		selectedPays.add(new VenuePayObj(rowlist[0], d.getDate(), rowlist[1],
				rowlist[2], "0"));
	}

	// 增加价格
	private void addPrice(String price) {
		// A non-numeric price field throws NumberFormatException here.
		float priceF = Float.parseFloat(price);
		String totalPrice = totalPriceText.getText().toString().trim();
		// Parses the whole shown total, so "0.0" reads as 0 and "12.55" as 12.55.
		String num = totalPrice;
		float allPrice = priceF + Float.parseFloat(num);
		// Two decimals are kept, so "0.0" plus 30 displays "30.00", which the next call parses
		// again.
		totalPriceText.setText(String.format("%.2f", allPrice));
	}

	private void initSeatViews() {// 初始化座位
		seatViews = new SeatTableHolder();
		seatViews.headerTextView = (TextView) findViewById(R.id.table_title_tv);
		seatViews.headerYView = (SeatYHeaderBar) findViewById(R.id.yHeader);
		seatViews.headerXView = (SeatXHeaderView) findViewById(R.id.seatXheader);
		seatViews.seatTable = (SeatTableView) findViewById(R.id.seat_table_view);
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(new VenueOrderSubmitClickListener(this));
		changeSeatButton.setOnClickListener(new VenueOrderDismissClickListener(this));
		dateGroup.setOnCheckedChangeListener(new VenueOrderDateCheckedListener(this));
	}

	/**
	 * The runnable runs 200 ms later on the UI thread, and receives rowSize before columnSize.
	 */
	protected void postSeatLayout(final int columnSize, final int rowSize) {

		handler.postDelayed(new VenueOrderScrollRunnable(this, rowSize, columnSize), 200);
	}

	/**
	 * Needs selectedDate's reply in ordersByDate. Returns true only when that reply's half-hour
	 * flag is "1" and some non-null seat row, for any date, has exactly one entry. The search
	 * stops at the first match.
	 */
	protected boolean hasHalfHourSeat() {
		boolean isHalf = false;
		ResVenueOrder v = ordersByDate.get(selectedDate.getDate());
		String mHalfHour = v.getIshalfhourenalbe();
		if (mHalfHour != null && mHalfHour.equals("1")) {
			for (WeekDateObj weekDate : seatsByDate.keySet()) {
				List<HashMap<Integer, String>> seatRows = seatsByDate
						.get(weekDate).seatRows;
				for (int i = 0; i < seatRows.size(); i++) {
					if (seatRows.get(i) != null && seatRows.get(i).size() == 1) {
						isHalf = true;// 存在半小时场地
						break;
					}
				}
				if (isHalf) {
					break;
				}
			}
		}
		return isHalf;
	}

	/**
	 * Toggles size. With seatScale 1 and a height of 45, scaleSize gives min(45+45, 90) = 90 and
	 * updateScale switches to 0. The next call gives max(90-45, 45) = 45 and switches back to 1.
	 * Width moves between 90 and 180, and font size between 10 and 20.
	 */
	protected void applySeatSize() {
		int w = seatViews.seatTable.getCellWidth();
		int h = seatViews.seatTable.getCellHeight();
		int size = seatViews.seatTable.getFontSize();

		w = scaleSize(w, defaultCellWidth);
		h = scaleSize(h, defaultCellHeight);
		size = scaleSize(size, defaultFontSize);

		updateScale(h, defaultCellHeight);
		applySizes(w, h, size);
	}

	private void updateScale(int value, int threshold) {
		// A height strictly between half and full leaves seatScale and the button image unchanged.
		if (value >= threshold) {
			seatScale = 0;
			changeSeatButton.setBackgroundResource(R.drawable.bg_select_venue_small);
		} else if (value <= threshold / 2) {
			seatScale = 1;
			changeSeatButton.setBackgroundResource(R.drawable.bg_select_venue_big);
		}
	}

	/**
	 * Scale 1 grows the value by half the threshold, capped at the threshold. Scale 0 shrinks it
	 * by half the threshold, floored at half the threshold. Any other scale returns the value
	 * unchanged.
	 */
	private int scaleSize(int baseValue, int threshold) {

		int result = baseValue;
		if (seatScale == 1) {
			result = baseValue + threshold / 2;
			result = Math.min(result, threshold);// return min value
		} else if (seatScale == 0) {
			result = baseValue - threshold / 2;
			result = Math.max(result, threshold / 2);// return max value
		}
		return result;
	}

	private void initTitle() {
		// The venue name comes from the entry written when a venue is tapped in the list screen.
		this.setTitle((mApplication.getPreferenceStore().get("VenueName", "")));// 设置场馆名称
		// Must run before any addPrice call, which parses this text as a number.
		totalPriceText.setText(String.format("%.2f",0.0f));// 设置总价格为0.0
		loadDateTabs();// 加载日期Tab
	}

	/**
	 * 选中指定日期的订单
	 * @param w 可选日期列表
	 */
	private void selectDate(List<WeekDateObj> w) {
		String initday = mApplication.getPreferenceStore().get("VenueDate", "");// 获得选择日期
		if (!"".equals(initday)) {
			// loadDateTabs adds one button per date in list order, so the child at index i belongs
			// to w.get(i).
			for (int i = 0; i < w.size(); i++) {
				WeekDateObj date = w.get(i);
				if (date.getDate().equals(initday)) {
					selectedDate = date;
					int cid = dateGroup.getChildAt(i).getId();
					dateGroup.check(cid);
					return;
				}
			}
		} else {
			// An empty stored date selects the first tab and the first date.
			dateGroup.check(dateGroup.getChildAt(0).getId());
			selectedDate = w.get(0);
		}
	}

	/**
	 * 加载日期Tab
	 */
	@SuppressLint("NewApi")
	private void loadDateTabs() {
		weekDates = CommonUtils.getWeekDates();
		for (int i = 0; i < weekDates.size(); i++) {
			// RadioGroup gives each added button an id, which selectDate reads back through
			// getChildAt(i).getId().
			RadioButton radioButton = new RadioButton(dateGroup.getContext());
			radioButton.setPadding(15, 5, 15, 5);
			radioButton.setGravity(Gravity.CENTER);
			// A transparent drawable hides the radio circle, so only the text shows.
			radioButton.setButtonDrawable(new ColorDrawable(0));
			radioButton.setText(weekDates.get(i).toString());
			radioButton.setTag(i);
			radioButton.setTextColor(getResources().getColorStateList(R.color.radio_btn_color4));
			RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

			dateGroup.addView(radioButton, rprms);
		}

		selectDate(weekDates);
	}

	/**
	 * 请求场馆订单
	 */
	final void requestSeats() {
		// The flag is set before sending, so a second onResume while the request is pending sends
		// nothing.
		if (!orderRequested) {
			VenueOrderCallback callback = new VenueOrderCallback(this);
			getReqMap();
			orderRequested = true;

			String iid = mApplication.getPreferenceStore().get("VenueId", "");
			// selectedDate is set by selectDate during onCreate, before onResume runs.
			String mdate = selectedDate.getDate();
			reqMap.put("iid", iid);
			reqMap.put("sporttype", "0");
			reqMap.put("date", mdate);
			reqMap.put("ismanage", "0");
			HttpHelper.sendRequest("venuesorder", callback, reqMap);
		}

	}

	@Override
	public void showPb() {
		// Looked up on each call; nothing happens if the layout has no view with this id.
		View pb = findViewById(R.id.pb);
		if (pb != null) {
			pb.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void hidePb() {
		View pb = findViewById(R.id.pb);
		if (pb != null) {
			pb.setVisibility(View.GONE);
		}
	}
	/**
	 * A null reply shows a failure toast. A non-null errinfo shows that text, and nothing is
	 * stored. Otherwise the reply is kept, its discount list is saved as JSON and its
	 * first-booking flag is saved, then it is rendered. Any exception from rendering becomes a
	 * toast.
	 */
	protected void onSeatsLoaded(ResVenueOrder result) {

		if (result == null) {
			Toast.makeText(getApplicationContext(), "请求数据失败",
					Toast.LENGTH_SHORT).show();
			return;
		}

		String err = result.getErrinfo();
		if (err != null) {
			showToast(err, Toast.LENGTH_SHORT);
			return;
		} else {
			// Stored under the date string, where hasHalfHourSeat looks it up.
			ordersByDate.put(selectedDate.getDate(), result);
			//记录场地列表的优惠项目
			mApplication.getPreferenceStore().put(
					"VenueDiscount",
					JSONArray.toJSONString(result
							.getDiscountitems()));
			// 根据是否是新用户，设置是否查询优惠
			mApplication.getPreferenceStore().put("isFirstOrder", result.getIsfirstbook());
			try {
				renderOrder(result);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "数据结构化异常", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Time slots come from the first site only, and an empty item list leaves no slots and no
	 * names. A null item list or a null half-hour flag throws, which onSeatsLoaded catches.
	 */
	public void renderOrder(ResVenueOrder result) {
		List<VenueSeatItem> venueSeatItem = result.getItems();
		List<String> timeSlots = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		if (venueSeatItem != null && venueSeatItem.size() > 0) {
			timeSlots = timeSlots(venueSeatItem.get(0));
			names = seatNames(venueSeatItem);
		}
		seatViews.headerTextView.setText("羽毛球");
		seatViews.seatTable.bindSeats(new ArrayList<Object>(
						venueSeatItem), timeSlots.size(), seatsByDate
						.get(selectedDate), result.getIshalfhourenalbe()
						.equals("1"), seatListener);
		seatViews.headerXView.setData(names);
		seatViews.headerYView.setRows(timeSlots, result.getIshalfhourenalbe()
				.equals("1"));
		seatViews.seatTable.setScollView(seatViews.headerYView);
		// Each view is handed the other, linking the time header with the table.
		seatViews.headerYView.setScollView(seatViews.seatTable);
		//设置新场地占位
		seatViews.seatTable.setSeatLabels(repeatDates(names.size()));
		// Scale 0 gives 180 by 90 cells with font 20, and scale 1 gives 90 by 45 with font 10.
		applySizes(defaultCellWidth / (seatScale == 0 ? 1 : 2),
				defaultCellHeight / (seatScale == 0 ? 1 : 2), defaultFontSize
						/ (seatScale == 0 ? 1 : 2));
	}
	/**
	 * 生成与场地数相同个数的当前选中日期
	 */
	public List<String> repeatDates(int size) {
		List<String> dt = new ArrayList<String>();
		for(int i =0;i<size;i++) {
			dt.add(selectedDate.getDate());
		}
		return dt;
	}

	private List<String> seatNames(List<VenueSeatItem> venueSeatItem) {// venueSeatItem中的竖列栏(列)的名字的集合
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < venueSeatItem.size(); i++) {
			names.add(venueSeatItem.get(i).getSitename());
		}
		return names;
	}

	private void applySizes(final int w, int h, final int size) {
		Log.i("", "w " + w + " h " + h + " size " + size);
		seatViews.seatTable.setCellSize(w, h, size);
		seatViews.headerXView.setSizes(w, h, size);
		// The Y header and title box are a third wider than a cell; for example, a width of 90
		// gives 120. The title box is also 10 taller.
		seatViews.headerYView.setSizes(w + w / 3, h, size);// 设置Y轴的高度宽度
		setHeaderSize(w + w / 3, h + 10, size);
	}

	private void setHeaderSize(final int w, final int h, final int size) {
		LinearLayout.LayoutParams hp = (LinearLayout.LayoutParams) seatViews.headerTextView
				.getLayoutParams();
		hp.width = w;
		hp.height = h;
		seatViews.headerTextView.setLayoutParams(hp);
		seatViews.headerTextView.setTextSize(size);
	}

	/** 生成时间段 */
	private List<String> timeSlots(VenueSeatItem item) {
		// One label per whole hour from the begin hour through the end hour inclusive, all using
		// the begin minutes. "08:30" to "11:00" gives 08:30, 09:30, 10:30 and 11:30. Both times
		// must be in "HH:MM" form.
		List<String> slots = new ArrayList<String>();
		String[] beginTimeArray = item.getBegintime().split(":");
		String[] endTimeArray = item.getEndtime().split(":");
		int beginHour = Integer.parseInt(beginTimeArray[0]);
		int endHour = Integer.parseInt(endTimeArray[0]);
		for (int i = beginHour; i <= endHour; i++) {
			slots.add(String.format("%02d", i) + ":" + beginTimeArray[1]);
		}

		return slots;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume, but only the first call sends a request.
		requestSeats();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Holds the three text views of one inflated chosen-seat row.
	 */
	private class SeatRowHolder {
		TextView dateText, timeText, infoText;
	}

	@Override
	public void finish() {
		super.finish();
		// The timer is stopped both here and in onDestroy, so it stops even when the activity is
		// destroyed without finish(). It is stopped twice on a normal finish.
		seatViews.seatTable.stopTimer();
	}

	@Override
	protected void onDestroy() {
		seatViews.seatTable.stopTimer();
		super.onDestroy();
	}

}
