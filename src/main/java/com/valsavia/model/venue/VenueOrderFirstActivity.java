/*
 * Runs the court booking screen: a seven-day date strip, start and end time pickers, counters for
 * ordinary and VIP courts, an optional venue member card, and a running total priced from the time
 * bands in orderFirstBean. onCreate binds views and wires listeners, then starts a background
 * thread with the current hour already recorded. bindOrderFirst fills the defaults and recomputes
 * the price, and only then attaches the submit listener. Every counter or time change goes through
 * updatePrice, which clears and refills orderDetailList and sets isOutOfRange and totalPrice
 * through calculatePrice. Submit validates those results and hands the order to the next screen
 * through the application preference store.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.valsavia.account.UserSession;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.venue.result.VenueOrderDetailListBean;
import com.valsavia.model.venue.result.VenueOrderFirstBean;
import com.valsavia.model.venue.result.VenueOrderInfoBean;
import com.valsavia.model.venue.result.VenuePriceDetailBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.TimeHourPicker;
import com.valsavia.user.AddVenceVipAct;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.WeekDateObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 场地预定页
 */
public class VenueOrderFirstActivity extends BaseActivity implements View.OnClickListener {

	private CustomActionBar cab_action_bar;
	private ImageView imgv_prepay;
	private TextView tv_prepayment;
	private LinearLayout ll_date_select;// 日期选择
	private TextView tv_ishalf;// 半小时预定提醒
	private LinearLayout ll_start_time;// 预定开始时间
	TextView tv_start_time;
	private LinearLayout ll_end_time;// 预定结束时间
	private TextView tv_end_time;
	private ImageButton img_min_ordinary;// 按钮,普场-1
	private ImageButton img_add_ordinary;// 按钮,普场+1
	private TextView tv_ordinary_qty;// TextView,普场数量
	private RelativeLayout rl_vip_count;// layout,vip场数集合
	private ImageButton img_min_vip;// 按钮,Vip场-1
	private ImageButton img_add_vip;// 按钮,vip场+1
	private TextView tv_vip_qty;// TextView,vip场数量
	private EditText edt_remark;// 备注
	private TextView tv_total;// 本次预定总价
	private TextView tv_submit;// TextView,确定订单
	private TextView tv_vip_no;// 用户vip卡号
	private CheckBox cb_is_use_vip; // 是否使用vip

	/**
	 * Server data for the venue: opening begin and end times, standard and VIP price bands, member
	 * number, discount items and first-booking flag. While it is null, updatePrice shows ￥0 and
	 * showTimePicker does nothing; bindOrderFirst reads its parameter, not this field.
	 */
	VenueOrderFirstBean orderFirstBean;

	// 本次订单总价
	private double totalPrice = 0;
	// 日期选择记录
	String orderDate = "";

	/**
	 * Static, so any code can set it; the next onResume of this activity then clears it and
	 * finishes the screen.
	 */
	public static boolean isFinish = false;

	/**
	 * Parses "HH:mm" labels into Dates on one fixed day, so before/after compare times of day and
	 * getTime differences give durations, e.g. "10:00" to "11:30" is 5,400,000 ms.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

	// 是否超出场地预定范围
	private boolean isOutOfRange = false;

	// 场地订单提交明细
	private List<VenueOrderDetailListBean> orderDetailList = new ArrayList<VenueOrderDetailListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must be found before initUi attaches listeners to them, and
		// initTimeAndLoad needs the date strip views that fillDateOptions fills.
		setContentView(R.layout.activity_venue_order_first);
		initViews();
		initUi();
		initTimeAndLoad();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is reset before finish() so it cannot close a later instance of this screen.
		if (isFinish) {
			isFinish = false;
			finish();
		}
	}

	private void initViews() {
		cab_action_bar = (CustomActionBar) findViewById(R.id.bar_venue_order_first);
		imgv_prepay = (ImageView) findViewById(R.id.imgv_pre_pay);
		tv_prepayment = (TextView) findViewById(R.id.tv_pre_pay);
		ll_date_select = (LinearLayout) findViewById(R.id.ll_date_select_venue_order_first);
		tv_ishalf = (TextView) findViewById(R.id.tv_ishalf_venue_order_first);
		ll_start_time = (LinearLayout) findViewById(R.id.ll_start_time_venue_order_first);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time_venue_order_first);
		ll_end_time = (LinearLayout) findViewById(R.id.ll_end_time_venue_order_first);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time_venue_order_first);
		img_min_ordinary = (ImageButton) findViewById(R.id.img_min_ordinary_venue_order_first);
		img_add_ordinary = (ImageButton) findViewById(R.id.img_add_ordinary_venue_order_first);
		tv_ordinary_qty = (TextView) findViewById(R.id.tv_ordinary_qty_venue_order_first);
		rl_vip_count = (RelativeLayout) findViewById(R.id.rl_vip_count_venue_order_first);
		img_min_vip = (ImageButton) findViewById(R.id.img_min_vip_venue_order_first);
		img_add_vip = (ImageButton) findViewById(R.id.img_add_vip_venue_order_first);
		tv_vip_qty = (TextView) findViewById(R.id.tv_vip_qty_venue_order_first);
		edt_remark = (EditText) findViewById(R.id.edt_remark_venue_order_first);
		tv_total = (TextView) findViewById(R.id.tv_total_venue_order_first);
		tv_submit = (TextView) findViewById(R.id.tv_submit_venue_order_color);
		tv_vip_no = (TextView) findViewById(R.id.tv_vip_no_venue_order_first);
		cb_is_use_vip = (CheckBox) findViewById(R.id.cb_is_use_vip);
	}

	private void initUi() {
		cab_action_bar.setTitleName("场馆预定");
		cab_action_bar.setLeftButton(0, R.drawable.bg_status_left_goback, new VenueOrderFirstCloseClickListener(this));
		// The right action-bar button is hidden and gets no listener.
		cab_action_bar.setRightButton("创建球会", View.GONE, null);

		// Highlights the prepayment step indicator in the home colour to mark the current step.
		imgv_prepay.setImageResource(R.drawable.img_step_yes);
		tv_prepayment.setTextColor(getResources().getColor(R.color.home_color));
		tv_prepayment.setTextSize(16);

		initVipCheck();

		img_add_ordinary.setOnClickListener(this);
		img_add_vip.setOnClickListener(this);
		img_min_ordinary.setOnClickListener(this);
		img_min_vip.setOnClickListener(this);
		ll_start_time.setOnClickListener(this);
		ll_end_time.setOnClickListener(this);
		findViewById(R.id.ll_vip_venue_order_first).setOnClickListener(this);
	}

	private void initVipCheck() {

		// The card checkbox stays disabled until bindOrderFirst receives a non-empty member
		// number.
		cb_is_use_vip.setEnabled(false);

		cb_is_use_vip.setOnCheckedChangeListener(new VenueOrderFirstCheckedListener(this));
	}

	/*
	 * 初始化当前时间,启动后台线程
	 */
	int currentHour = 0;
	/**
	 * Bound to this activity; what its messages do is defined in VenueOrderFirstHandler.
	 */
	Handler handler = new VenueOrderFirstHandler(this);

	private void initTimeAndLoad() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// currentHour is set on the UI thread before the thread starts, and fillDateOptions uses
		// it to hide today from 18:00 on.
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		new Thread(new VenueOrderFirstTimeSyncRunnable(this)).start();
	}

	/*
	 * 填充日期数据
	 */
	String selectedDate;
	RadioButton selectedDateButton;

	final void fillDateOptions() {
		// Assumes ll_date_select has at least as many children as there are week dates, one child
		// per date, matched by index.
		List<WeekDateObj> dateList = CommonUtils.getWeekDates();
		for (int i = 0; i < dateList.size(); i++) {
			WeekDateObj weekDateObj = dateList.get(i);
			View dateLayoutItem = ll_date_select.getChildAt(i);

			if (i == 0) {
				// Only the first item (today) is ever hidden, e.g. currentHour 19 hides it and
				// currentHour 17 shows it.
				if (currentHour >= 18) {
					dateLayoutItem.setVisibility(View.GONE);
				} else {
					dateLayoutItem.setVisibility(View.VISIBLE);
				}
			}

			TextView tv_week = (TextView) dateLayoutItem.findViewById(R.id.tv_week_venue_date);
			RadioButton rb_date = (RadioButton) dateLayoutItem.findViewById(R.id.rb_venue_date);
			TextView tv_month = (TextView) dateLayoutItem.findViewById(R.id.tv_month_venue_date);
			String week = weekDateObj.getWeek();

			// Items 0 and 1 get fixed "today" and "tomorrow" labels; the rest show the weekday
			// from WeekDateObj.
			if (i == 0) {
				tv_week.setText("今天");
			} else if (i == 1) {
				tv_week.setText("明天");
			} else {
				tv_week.setText(week);
			}

			String date = weekDateObj.getDate();
			// The tag keeps the full yyyy-MM-dd string, while the button shows only the two-digit
			// day and tv_month shows the month followed by 月.
			rb_date.setTag(date);
			rb_date.setText(CommonUtils.formatDate(date, "yyyy-MM-dd", "dd"));
			tv_month.setText(CommonUtils.formatDate(date, "yyyy-MM-dd", "MM月"));

			rb_date.setOnCheckedChangeListener(new VenueOrderFirstTimeCheckedListener(this, rb_date));
			// Tomorrow is preselected even when today is visible; selectedDateButton and
			// selectedDate are set before setChecked(true), which fires the listener attached just
			// above.
			if (i == 1) {
				selectedDateButton = rb_date;
				selectedDate = date;
				rb_date.setChecked(true);
			}
		}

	}

	/*
	 * 新建场地订单,提交
	 */
	final void requestNewOrder() {
		// Builds the "venuesordernew" request from the session, the stored VenueId and the chosen
		// card; the reply goes to VenueOrderFirstCallback.
		VenueOrderFirstCallback callback = new VenueOrderFirstCallback(this);
		UserSession userSession = UserSession.getInstance(getApplicationContext());
		String userId = userSession.getUserId();
		String tokenkey = userSession.getTokenKey();
		String venueId = mApplication.getPreferenceStore().get("VenueId", "");
		String vipNo = tv_vip_no.getText().toString();

		// A card number is sent only when the checkbox is checked and the label is non-empty;
		// otherwise "" is both sent and stored under "vipNo".
		if (!cb_is_use_vip.isChecked() || vipNo == null || "".equals(vipNo)) {
			vipNo = "";
		}
		mApplication.getPreferenceStore().put("vipNo", vipNo);
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("ivenuesid", venueId);
		// The request date comes from orderDate, not from selectedDate.
		reqMap.put("ddate", orderDate);
		reqMap.put("svenuesmemberno", vipNo);

		HttpHelper.sendRequest("venuesordernew", callback, reqMap);
	}

	/*
	 * 绑定首页数据
	 */
	protected void bindOrderFirst(VenueOrderFirstBean orderFirstBean) {
		// 默认开始和结束时间
		tv_start_time.setText(orderFirstBean.getBegintime());
		// Defaults the chosen period to the venue's whole opening range.
		tv_end_time.setText(orderFirstBean.getEndtime());
		// 是否显示半小时预定提醒
		if ("0".equals(orderFirstBean.getIshalfhourenalbe())) {
			tv_ishalf.setVisibility(View.VISIBLE);
		} else {
			tv_ishalf.setVisibility(View.GONE);
		}

		// 是否显示会员卡优惠
		if (orderFirstBean.getVipprices() != null && !orderFirstBean.getVipprices().isEmpty()) {
			rl_vip_count.setVisibility(View.VISIBLE);
		} else {
			rl_vip_count.setVisibility(View.GONE);
		}

		String svenuesmemberno = orderFirstBean.getSvenuesmemberno();
		// With no member number, tv_vip_no keeps its current text; the ll_vip click tests that
		// text for empty to offer adding a card.
		if (svenuesmemberno != null && !"".equals(svenuesmemberno)) {
			tv_vip_no.setText(svenuesmemberno);
			cb_is_use_vip.setEnabled(true);
		}
		// The price is computed before the submit listener is attached, so submit clicks do
		// nothing until bindOrderFirst has run.
		updatePrice();
		tv_submit.setOnClickListener(this);
	}

	/*
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.img_min_ordinary_venue_order_first:
			// An empty label counts as 0, and decrements stop at 0.
			int ordinary_min = Integer.parseInt(defaultIfEmpty(tv_ordinary_qty.getText().toString(), "0")) - 1;
			if (ordinary_min < 0) {
				ordinary_min = 0;
			}
			tv_ordinary_qty.setText(String.valueOf(ordinary_min));
			updatePrice();
			break;
		case R.id.img_min_vip_venue_order_first:
			int vip_min = Integer.parseInt(defaultIfEmpty(tv_vip_qty.getText().toString(), "0")) - 1;
			if (vip_min < 0) {
				vip_min = 0;
			}
			tv_vip_qty.setText(String.valueOf(vip_min));
			updatePrice();
			break;
		case R.id.img_add_ordinary_venue_order_first:
			// Increments have no upper limit here; only updatePrice judges the result.
			int ordinary_add = Integer.parseInt(defaultIfEmpty(tv_ordinary_qty.getText().toString(), "0")) + 1;
			tv_ordinary_qty.setText(String.valueOf(ordinary_add));
			updatePrice();
			break;
		case R.id.img_add_vip_venue_order_first:
			int vip_add = Integer.parseInt(defaultIfEmpty(tv_vip_qty.getText().toString(), "0")) + 1;
			tv_vip_qty.setText(String.valueOf(vip_add));
			updatePrice();
			break;
		case R.id.ll_start_time_venue_order_first:
			// 开始时间选择
			showTimePicker(tv_start_time, 0);
			break;
		case R.id.ll_end_time_venue_order_first:
			// 结束时间选择
			showTimePicker(tv_end_time, 1);
			break;
		case R.id.ll_vip_venue_order_first:
			// 还没有本场馆的会员卡号时，添加场馆会员卡
			if ("".equals(tv_vip_no.getText().toString())) {
				startActivity(new Intent(this, AddVenceVipAct.class));
			}
			break;
		case R.id.tv_submit_venue_order_color:
			// 提交订单!
			try {
				// Whole hours use integer division, so 10:00–10:30 gives 0 and is rejected, while
				// 10:00–11:30 gives 1 and passes; break leaves the switch. If either label fails
				// to parse, the stack trace is printed and the price check still runs.
				Date date1 = sdf.parse(tv_end_time.getText().toString());
				Date date2 = sdf.parse(tv_start_time.getText().toString());
				long interval = date1.getTime() - date2.getTime();
				long hours = interval / 1000 / 60 / 60;
				if (hours < 1) {
					showToast("预定时间不能小于1小时", Toast.LENGTH_SHORT);
					break;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// totalPrice is the value left by the last updatePrice call.
			if (totalPrice <= 0) {
				showToast("请选择正确的预定时间和场地数", Toast.LENGTH_SHORT);
				break;
			}

			// 存储全局数据
			mApplication.getPreferenceStore().put("ORDER_totalPrice", String.valueOf(totalPrice));
			mApplication.getPreferenceStore().put("VenueDate", selectedDate);

			// 订单集合
			String orderInfoList = buildOrderInfoJson();
			mApplication.getPreferenceStore().put("VenueOrderInfo", orderInfoList);
			mApplication.getPreferenceStore().put("venueOrderRemark", edt_remark.getText().toString());
			// Serialises the detail rows built by the last updatePrice, so they match the total
			// shown.
			String detailJson = JSONArray.toJSONString(orderDetailList);
			mApplication.getPreferenceStore().put("VenueOrderNo", "");
			mApplication.getPreferenceStore().put("venueOrderDetail", detailJson);
			mApplication.getPreferenceStore().put("VenueDiscount", JSONArray.toJSONString(orderFirstBean.getDiscountitems()));
			mApplication.getPreferenceStore().put("isFirstOrder", orderFirstBean.getIsfirstbook());
			Navigator.openVenueSubmit(this);
			break;

		}
	}

	/*
	 * 场地订单明细构造
	 */

	private String buildOrderInfoJson() {
		// Adds one entry per court type whose count is neither "0" nor empty: type "0" for
		// ordinary, "1" for VIP, both with the same start and end. For example, 2 ordinary and 0
		// VIP courts give a one-element array.
		JSONArray jsonArray = new JSONArray();
		if (!"0".equals(tv_ordinary_qty.getText().toString()) && !"".equals(tv_ordinary_qty.getText().toString())) {
			VenueOrderInfoBean infoBean = new VenueOrderInfoBean("0", tv_start_time.getText().toString(),
					tv_end_time.getText().toString(), tv_ordinary_qty.getText().toString());
			jsonArray.add(infoBean);
		}
		if (!"0".equals(tv_vip_qty.getText().toString()) && !"".equals(tv_vip_qty.getText().toString())) {
			VenueOrderInfoBean infoBean = new VenueOrderInfoBean("1", tv_start_time.getText().toString(),
					tv_end_time.getText().toString(), tv_vip_qty.getText().toString());
			jsonArray.add(infoBean);
		}
		return jsonArray.toString();
	}

	TimeHourPicker timePicker;

	/*
	 * 时间显示
	 */
	private void showTimePicker(final TextView tv, int position) {
		if (orderFirstBean != null) {
			// Hours are the first two characters of the opening times, with "10:00"/"21:00" used
			// when empty, e.g. "09:30" gives 9. No picker opens unless the start hour is below the
			// end hour.
			int startHour = Integer.parseInt(defaultIfEmpty(orderFirstBean.getBegintime(), "10:00").substring(0, 2));
			int endHour = Integer.parseInt(defaultIfEmpty(orderFirstBean.getEndtime(), "21:00").substring(0, 2));
			if (startHour < endHour) {
				// Position 1 is the end picker. In half-hour mode, the last argument is 1 when the
				// start label ends in "30", e.g. "10:30" gives 1, and 0 otherwise.
				if (position == 1 && "0".equals(orderFirstBean.getIshalfhourenalbe())) {
					timePicker = new TimeHourPicker(this, startHour, endHour, 0,
							defaultIfEmpty(tv_start_time.getText().toString(), "10:00").endsWith("30") ? 1 : 0);
					timePicker.setHour(Integer.parseInt(defaultIfEmpty(tv_start_time.getText().toString(), "10:00").substring(0, 2)));
					timePicker.setConfirmListener(new HalfHourTimeClickListener(this, tv));
					timePicker.show();
				} else {
					timePicker = new TimeHourPicker(this, startHour, endHour, 1, 0);
					// Both branches preset the picker hour from the start label, even when the
					// start time itself is being picked.
					timePicker.setHour(Integer.parseInt(defaultIfEmpty(tv_start_time.getText().toString(), "10:00").substring(0, 2)));
					timePicker.setConfirmListener(new CurrentTimeClickListener(this, tv));
					timePicker.show();
				}
			}
		}
	}


	String defaultIfEmpty(String string, String defaultStr) {
		// Treats null and "" alike, returning the fallback.
		return (string == null || "".equals(string)) ? defaultStr : string;
	}

	/*
	 * 价格计算,和试图显示
	 */
	protected void updatePrice() {

		// Without venue data there is nothing to price, so the total is shown as ￥0.
		if (orderFirstBean == null) {
			tv_total.setText("￥0");
		} else {
			try {
				Date startDate = sdf.parse(tv_start_time.getText().toString());
				Date endDate = sdf.parse(tv_end_time.getText().toString());
				Date allowStartDate = sdf.parse(orderFirstBean.getBegintime());
				Date allowEndDate = sdf.parse(orderFirstBean.getEndtime());
				int ordinary_qty = Integer.parseInt(defaultIfEmpty(tv_ordinary_qty.getText().toString(), "0"));
				int vip_qty = Integer.parseInt(defaultIfEmpty(tv_vip_qty.getText().toString(), "0"));

				// The period must start strictly before it ends and stay within opening hours,
				// boundaries included. For example, with hours 09:00–22:00, 09:00–22:00 passes and
				// 08:30–10:00 fails.
				if (startDate.before(endDate) && !startDate.before(allowStartDate) && !endDate.after(allowEndDate)) {
					// 格式无误

					// 总消费
					orderDetailList.clear();

					// Returns a per-court price for the period, multiplied here by the court
					// count. The final isOutOfRange is set if either ordinary or VIP pricing
					// set it.
					isOutOfRange = false;
					double tempPrice = ordinary_qty
							* calculatePrice(startDate, endDate, orderFirstBean.getStandardprices(), "普通",
									String.valueOf(ordinary_qty));
					// Saved because the VIP call both sets and clears isOutOfRange itself, which
					// would otherwise hide an ordinary-band problem.
					boolean ordinaryOutOfRange = isOutOfRange;
					double sum = tempPrice
							+ (calculatePrice(startDate, endDate, orderFirstBean.getVipprices(), "VIP",
									String.valueOf(vip_qty)) * vip_qty);
					isOutOfRange = isOutOfRange || ordinaryOutOfRange;
					// String.valueOf prints a double, so a total of 150 shows as "￥150.0".
					tv_total.setText(String.format("￥%s", String.valueOf(sum)));
					totalPrice = sum;
					// Submit is enabled only for a positive total with no band flagged
					// unavailable.
					if (totalPrice > 0 && !isOutOfRange) {
						tv_submit.setEnabled(true);
					} else {
						tv_submit.setEnabled(false);
					}
				} else {
					showToast("预定时间异常", Toast.LENGTH_SHORT);
					tv_total.setText("￥0");
					tv_submit.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 场地费计算
	 */
	private double calculatePrice(Date startDate, Date endDate, List<VenuePriceDetailBean> beanList, String priceName,
		String qty) throws ParseException {
		// Returns the price of one court for the period, or 0 for an empty or null band list.
		// Sorting reorders the caller's list in place.
		double price = 0;
		if (beanList != null && !beanList.isEmpty()) {
			// 排序,从小到大
			Collections.sort(beanList, new PriceTimeComparator());
			List<Date> startDates = new ArrayList<Date>();
			List<Date> endDates = new ArrayList<Date>();
			for (VenuePriceDetailBean detailBean : beanList) {
				Date start = sdf.parse(detailBean.getStimefrom());
				Date end = sdf.parse(detailBean.getStimeto());
				startDates.add(start);
				endDates.add(end);
			}
			// A zero count returns 0 after sorting and parsing, adding no detail rows and leaving
			// isOutOfRange as it was.
			if ("0".equals(qty)) {
				return 0;
			}
			// 开始时间早于第一个区间
			if (startDate.before(startDates.get(0))) {
				showToast(String.format("%s之前场馆不可预定", beanList.get(0).getStimefrom()), Toast.LENGTH_SHORT);
				isOutOfRange = true;
				return 0;
			}
			int index1 = 0;
			int index2 = 0;
			// 开始和结束时间,判断所在区间
			for (index1 = 0; index1 < endDates.size(); index1++) {
				if (startDate.before(endDates.get(index1))) {
					if (startDate.before(startDates.get(index1))) {
						showToast(
								String.format("%s-%s之间场馆不可预定",
										sdf.format(startDate), beanList.get(index1).getStimefrom()),
								Toast.LENGTH_SHORT);
						isOutOfRange = true;
						return 0;
					}
					isOutOfRange = false;
					break;
				}
			}
			// 未找到开始区间时从第一个区间算起
			if (index1 >= endDates.size()) {
				index1 = 0;
			}
			// Scans from the last band for one starting before the end; an end past that band's
			// end is refused. With the same bands, an end of 13:00 stops at band 0 and is refused
			// for 12:00-13:00. If no band matches, index2 ends at -1.
			for (index2 = startDates.size() - 1; index2 >= 0; index2--) {
				if (endDate.after(startDates.get(index2))) {
					if (endDate.after(endDates.get(index2))) {
						showToast(
								String.format("%s-%s之间场馆不可预定",
										beanList.get(index2).getStimeto(), sdf.format(endDate)),
								Toast.LENGTH_SHORT);
						isOutOfRange = true;
						return 0;
					}
					isOutOfRange = false;
					break;
				}
			}

			// Within one band, price is hours times band price, e.g. 10:00–11:30 at 80 gives 1.5 ×
			// 80 = 120. A band price of 0 or less flags the period, but its row is still added.
			if (index1 == index2) {// 开始时间和结束时间在同一区间
				long interval = endDate.getTime() - startDate.getTime();
				double hours = interval / 1000 / 60 / 60.0;
				double priceDouble2 = Double.parseDouble(beanList.get(index1).getMprice());
				price = hours * priceDouble2;
				if (priceDouble2 <= 0) {
					showToast(String.format("%s-%s之间场馆不可预定",
							beanList.get(index1).getStimefrom(), beanList.get(index1).getStimeto()), Toast.LENGTH_SHORT);
					isOutOfRange = true;
				}
				if (!"0".equals(qty)) {
					VenueOrderDetailListBean detailListBean = new VenueOrderDetailListBean(priceName, qty,
							sdf.format(startDate), sdf.format(endDate),
							String.valueOf(hours),
							String.valueOf(priceDouble2));
					orderDetailList.add(detailListBean);
				}
			} else if (index1 < index2) {
				// 开始时间和结束时间跨越多个区间
				long interval = sdf.parse(beanList.get(index1).getStimeto()).getTime() - startDate.getTime();
				double hours = interval / 1000 / 60 / 60.0;
				double startPrice = toDoubleSafe(beanList.get(index1).getMprice()) * hours;
				interval = endDate.getTime() - sdf.parse(beanList.get(index2).getStimefrom()).getTime();
				double endHours = interval / 1000 / 60 / 60.0;
				price = startPrice + toDoubleSafe(beanList.get(index2).getMprice()) * endHours;
				if (!"0".equals(qty)) {
					// 开始时间
					VenueOrderDetailListBean detailListBean = new VenueOrderDetailListBean(priceName, qty,
							sdf.format(startDate), beanList.get(index1).getStimeto(),
							String.valueOf(hours), beanList.get(index1).getMprice());
					orderDetailList.add(detailListBean);
					// 结束时间
					detailListBean = new VenueOrderDetailListBean(priceName, qty,
							beanList.get(index2).getStimefrom(), sdf.format(endDate), String.valueOf(endHours),
							beanList.get(index2).getMprice());
					orderDetailList.add(detailListBean);
				}

				// 开始和结束时间的区间段连续性
				for (int i = 0; i < index2 - index1; i++) {
					if (!beanList.get(index1 + i).getStimeto().equals(beanList.get(index1 + i + 1).getStimefrom())) {
						showToast(String.format("%s-%s之间场馆不可预定", beanList.get(index1 + i).getStimeto(), beanList.get(index1 + i + 1).getStimefrom()),
								Toast.LENGTH_SHORT);
						isOutOfRange = true;
						return 0;
					}
				}
				// Middle bands are charged in full, e.g. 6 × 80 = 480 for 12–18, which brings the
				// example to 640.
				for (int i = 1; i < index2 - index1; i++) {
					Date tempDate1 = sdf.parse(beanList.get(index1 + i).getStimeto());
					Date tempDate2 = sdf.parse(beanList.get(index1 + i).getStimefrom());
					interval = tempDate1.getTime() - tempDate2.getTime();
					double interval_hours = interval / 1000 / 60 / 60.0;
					price += toDoubleSafe(beanList.get(index1 + i).getMprice()) * interval_hours;
					if (!"0".equals(qty)) {
						VenueOrderDetailListBean detailListBean = new VenueOrderDetailListBean(priceName, qty,
								beanList.get(index1 + i).getStimefrom(),
								beanList.get(index1 + i).getStimeto(), String.valueOf(interval_hours),
								beanList.get(index1 + i).getMprice());
						orderDetailList.add(detailListBean);
					}
				}

			}
		}
		return price;
	}

	/**
	 * Toggles both counter pairs and submit; the time pickers and the card row stay clickable.
	 */
	void setButtonsEnabled(boolean enabled) {
		img_add_ordinary.setEnabled(enabled);
		img_add_vip.setEnabled(enabled);
		img_min_ordinary.setEnabled(enabled);
		img_min_vip.setEnabled(enabled);
		tv_submit.setEnabled(enabled);
	}

	private double toDoubleSafe(String num) {
		// Null or empty counts as 0; other strings go to Double.parseDouble.
		return (num != null && !"".equals(num)) ? Double.parseDouble(num) : 0;
	}

	/**
	 * Orders bands by comparing stimefrom strings, which matches time order only for zero-padded
	 * "HH:mm", e.g. "09:00" before "10:00".
	 */
	class PriceTimeComparator implements Comparator {

	    @Override
	    public int compare(Object o1, Object o2) {
	        VenuePriceDetailBean pm0 = (VenuePriceDetailBean) o1;
	        VenuePriceDetailBean pm1 = (VenuePriceDetailBean) o2;
	        return compareStartTime(pm0, pm1);
	    }

	    public int compareStartTime(VenuePriceDetailBean pm0, VenuePriceDetailBean pm1) {
	        return pm0.getStimefrom().compareTo(pm1.getStimefrom());
	    }

	}

}
