/*
 * Shows a venue's court booking grid for management and books the chosen cells for a customer. The
 * day's orders are requested with ismanage set, and drawSeats lays them out as one row per time
 * slot and one cell per court. Cells chosen per date are kept in seatsByDate. calculateTotal folds
 * each run of back-to-back cells on one court and date into one line with its time range and
 * summed price, filling orderDescriptions and payItems and prefilling the editable price. The
 * confirm button lists those lines in the admin panel, and the pay button posts them with the
 * customer, date range, price and pay status; each cell's image tag equals 1000 plus its index in
 * selectedSeats, and halfHourFlag from the last order sets slot length.
 */
package com.valsavia.model.venue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.timessquare.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.account.UserSession;
import com.valsavia.common.AnimationUtil;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.venue.adapter.WeekDateAdapter;
import com.valsavia.widget.CustomGallery;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.OrderItem;
import com.valsavia.yiqidong.server.object.ResVenueOrder;
import com.valsavia.yiqidong.server.object.SeatSaveObj;
import com.valsavia.yiqidong.server.object.TimePriceObj;
import com.valsavia.yiqidong.server.object.ValueHolder;
import com.valsavia.yiqidong.server.object.VenueBooking;
import com.valsavia.yiqidong.server.object.VenuePayObj;
import com.valsavia.yiqidong.server.object.VenueSeatItem;
import com.valsavia.yiqidong.server.object.WeekDateObj;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.server.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own click listener; onClick dispatches on the ids of the date fields,
 * buttons and close text wired in bindListeners.
 */
public class VenueAdminActivity extends BaseActivity implements View.OnClickListener{

	private CustomGallery weekGallery;

	private Button confirmButton;

	private Button changeSeatButton;

	private LinearLayout seatContainer;

	//打印行号(时间)
	private LinearLayout rowNumContainer;

	//打印列号(球场名)
	private LinearLayout colNumContainer;

	private LinearLayout venueContent;

	//打印右侧内容
	private TextView yumaoqiuText;

	private LinearLayout priceContainer1;

	private LinearLayout priceContainer2;

	//时间
	private TextView timeLabel1;

	private TextView timeLabel2;

	private TextView timeLabel3;

	//时间价格
	private TextView priceLabel1_1;

	private TextView priceLabel1_2;

	private TextView priceLabel1_3;

	private TextView priceLabel2_1;

	private TextView priceLabel2_2;

	private TextView priceLabel2_3;

	//选中的场地内容
	LinearLayout mySeatContainer;

	//打印总计
	private TextView totalPriceText;
	/**
	 * Sum of the per-run prices from calculateTotal; it is reset to 0 at the start of each
	 * calculation and copied into both the total label and priceInput.
	 */
	private int totalPrice;

	//管理还需要的View
	LinearLayout adminPanel;

	private RelativeLayout calendarContainer;

	private EditText mobileInput;

	private EditText nameInput;

	private EditText priceInput;

	private TextView startDateText;

	private TextView endDateText;

	private Button payButton;

	private Button doneButton;

	private TextView closeText;

	private LinearLayout orderDesContainer;

	private CheckBox payStatusCheck;

	/**
	 * Holds the last detail dialog built by showOrderDialog; each call replaces it with a new
	 * Dialog.
	 */
	Dialog orderDialog;

	private CalendarPickerView calendarView;
	/**
	 * Set by the start and end date clicks in onClick and read by the done button to decide which
	 * date text receives the picked date.
	 */
	private boolean selectingStart;
	/**
	 * Last order passed to showOrder; the size toggle redraws from it, so it stays null until an
	 * order arrives.
	 */
	private ResVenueOrder currentOrder;
	/**
	 * Every cell of the current grid in creation order, not only the chosen ones: index k holds
	 * the cell whose image tag is 1000 + k, which getSeatAt relies on.
	 */
	private List<SeatSaveObj> selectedSeats;
	/**
	 * Toggled by btn_changeSeat and passed to drawSeats as its big argument.
	 */
	private boolean seatSmallMode;
	/**
	 * Next image tag to hand out; drawSeats resets it to 1000 while clearing selectedSeats, so
	 * tags and list indexes stay in step.
	 */
	private int nextSeatTag=1000;
	private WeekDateAdapter weekAdapter;
	/**
	 * Week entry whose date keys seatsByDate when drawSeats re-highlights chosen cells.
	 */
	WeekDateObj selectedWeekDate;
	Map<String, ResVenueOrder> orderCache;
	/**
	 * Screen density, used to turn the dp sizes and margins below into pixels.
	 */
	private float density;
	/**
	 * Scratch references for the cell being built in drawSeats' inner loop; afterwards they point
	 * at the last cell drawn.
	 */
	private VenueSeatItem currentSeatItem;
	private ImageView currentSeatImage;
	View placeholderView;
	/**
	 * Chosen cells for the selected date, taken from seatsByDate in drawSeats; isSeatChecked
	 * matches image tags against this list.
	 */
	List<SeatSaveObj> dateSeats;
	/**
	 * Chosen cells grouped by date string; calculateTotal walks every date's list, so choices on
	 * other dates still count toward the total.
	 */
	Map<String, List<SeatSaveObj>> seatsByDate;
	/**
	 * One readable line per booked run, rebuilt by calculateTotal; the confirm button refuses to
	 * open the panel while it is empty.
	 */
	private List<String> orderDescriptions;
	/**
	 * Booking entries in the same order as orderDescriptions; submitOrder turns each one into a
	 * VenueBooking.
	 */
	private List<VenuePayObj> payItems;
	/**
	 * Slot mode from the last drawn order: "1" gives half-hour slots and halves prices in
	 * calculatePrice, "0" gives hourly slots.
	 */
	private String halfHourFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared collections are created before any response can arrive and read them.
		dateSeats = new ArrayList<SeatSaveObj>();
		selectedSeats = new ArrayList<SeatSaveObj>();
		seatsByDate = new HashMap<String, List<SeatSaveObj>>();
		orderCache = new HashMap<String, ResVenueOrder>();
		orderDescriptions = new ArrayList<String>();
		payItems = new ArrayList<VenuePayObj>();
		density = DisplayUtils.getDensity(this);
		// The layout is set before initViews looks up views by id, listeners are bound after the
		// lookups, and the request goes out last so the response draws into containers that
		// already exist.
		setContentView(R.layout.layout_venue_admin);
		initViews();
		bindListeners();
		refreshOrders();
	}
	
	/**
	 * Reloads the grid by requesting the orders again for the stored venue and date.
	 */
	final void refreshOrders() {
		requestVenueOrders();
	}

	final void requestVenueOrders() {
		// Old header and grid views are removed before the request, so the grid stays empty until
		// the response is drawn.
		rowNumContainer.removeAllViews();
		colNumContainer.removeAllViews();
		seatContainer.removeAllViews();
		VenueOrderCallback2 callback = new VenueOrderCallback2(this);
		// Venue id and day come from preferences, as empty strings when unset; ismanage is sent as
		// "1" and sporttype as "0".
		String venueId = mApplication.getPreferenceStore().getString("sid", "");
		String venueDate = mApplication.getPreferenceStore().getString("VenueDate", "");
		// getReqMap() is called before the inherited reqMap is filled.
		getReqMap();
		reqMap.put("iid", venueId);
		reqMap.put("sporttype", "0");
		reqMap.put("date", venueDate);
		reqMap.put("ismanage", "1");

		HttpHelper.sendRequest("venuesorder", callback, reqMap);
	}
	
	/**
	 * Keeps the order for later redraws and draws it with the small layouts. Any exception while
	 * drawing, such as an order with no items failing at items.get(0), is printed, and the grid
	 * stays as far as it got.
	 */
	void showOrder(ResVenueOrder resVenueOrder) {
		currentOrder = resVenueOrder;
		try {
			drawSeats(resVenueOrder, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		// The title comes from the stored venue name, with a fixed fallback.
		setTitle(mApplication.getPreferenceStore().getString("sname", "球馆管理"));
		String selectdVenueDate = mApplication.getPreferenceStore().getString("VenueDate", "");
		weekGallery = (CustomGallery) findViewById(R.id.gallery);
		List<WeekDateObj> weekDates = CommonUtils.getWeekDates();
		weekAdapter = new WeekDateAdapter(this, weekDates);
		weekGallery.setAdapter(weekAdapter);
		// With a stored date, the gallery moves to the matching week entry; if none matches,
		// neither the selection nor selectedWeekDate is set here. With no stored date, the first
		// entry is used.
		if (!"".equals(selectdVenueDate)) {
			for (int i = 0; i < weekDates.size(); i++) {
				if (weekDates.get(i).getDate().equals(selectdVenueDate)) {
					weekGallery.setSelection(i);
					selectedWeekDate = (WeekDateObj) weekAdapter.getItem(i);
					break;
				}
			}
		} else {
			weekGallery.setSelection(0);
			selectedWeekDate = (WeekDateObj) weekAdapter.getItem(0);
		}
		confirmButton =  (Button)findViewById(R.id.btn_confirmorder);
		changeSeatButton = (Button)findViewById(R.id.btn_changeSeat);
		rowNumContainer = (LinearLayout)findViewById(R.id.ll_row_num);
		colNumContainer = (LinearLayout)findViewById(R.id.ll_col_num);
		seatContainer  = (LinearLayout)findViewById(R.id.ll_seat);
		venueContent = (LinearLayout)findViewById(R.id.ll_venue_content);
		yumaoqiuText = (TextView)findViewById(R.id.yumaoqiu);
		priceContainer1 = (LinearLayout)findViewById(R.id.ll_price1);
		priceContainer2 = (LinearLayout)findViewById(R.id.ll_price2);
		//时间
		timeLabel1 = (TextView)findViewById(R.id.tv_time1);
		timeLabel2 = (TextView)findViewById(R.id.tv_time2);
		timeLabel3 = (TextView)findViewById(R.id.tv_time3);
		//时间价格
		priceLabel1_1 = (TextView)findViewById(R.id.tv_price1_1);
		priceLabel1_2 = (TextView)findViewById(R.id.tv_price1_2);
		priceLabel1_3 = (TextView)findViewById(R.id.tv_price1_3);
		priceLabel2_1 = (TextView)findViewById(R.id.tv_price2_1);
		priceLabel2_2 = (TextView)findViewById(R.id.tv_price2_2);
		priceLabel2_3 = (TextView)findViewById(R.id.tv_price2_3);

		//选中的场地内容
		mySeatContainer = (LinearLayout)findViewById(R.id.ll_myseat_content);
		//打印总计
		totalPriceText = (TextView)findViewById(R.id.tv_totalPrice);
		adminPanel = (LinearLayout)findViewById(R.id.ll_admin);
		calendarContainer = (RelativeLayout)findViewById(R.id.ll_canlendar);
		mobileInput = (EditText)findViewById(R.id.et_usermobile);
		nameInput = (EditText)findViewById(R.id.et_username);
		priceInput = (EditText)findViewById(R.id.et_price);
		startDateText = (TextView)findViewById(R.id.tv_startdate);
		endDateText = (TextView)findViewById(R.id.tv_enddate);
		payButton = (Button)findViewById(R.id.btn_pay);
		doneButton = (Button)findViewById(R.id.done_button);
		closeText = (TextView)findViewById(R.id.tv_close);
		orderDesContainer = (LinearLayout)findViewById(R.id.ll_orderdes);
		orderDesContainer.removeAllViews();
		payStatusCheck = (CheckBox)findViewById(R.id.cb_paystatues);

		// The booking range defaults to today through tomorrow, in the yyyy-MM-dd form that
		// submitOrder sends.
		String currentDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
		startDateText.setText(currentDate);
		String dateAfterDays = CommonUtils.getDateAfterDays(1, "yyyy-MM-dd");
		endDateText.setText(dateAfterDays);

		resetViews();
	}

	/**
	 * Blanks the grid, the time and price labels and the chosen-cell summary, and shows a zero
	 * total.
	 */
	private void resetViews() {
		rowNumContainer.removeAllViews();
		colNumContainer.removeAllViews();
		seatContainer.removeAllViews();

		timeLabel1.setText("");
		timeLabel2.setText("");
		timeLabel3.setText("");
		priceLabel1_1.setText("");
		priceLabel1_2.setText("");
		priceLabel1_3.setText("");
		priceLabel2_1.setText("");
		priceLabel2_2.setText("");
		priceLabel2_3.setText("");
		totalPriceText.setText("0元");
		mySeatContainer.removeAllViews();
	}


	/**
	 * Rebuilds the grid from an order: a time label per slot in rowNumContainer, a court-name
	 * header per item in colNumContainer, then one row per slot with one cell per court. Each cell
	 * gets a fresh tag and a matching SeatSaveObj, and cells already chosen for the selected date
	 * are re-highlighted. big picks the large layouts, sizes and margins.
	 */
	private void drawSeats(ResVenueOrder venueOrder, boolean big) throws Exception{
		halfHourFlag = venueOrder.getIshalfhourenalbe();
		// The grid fades out over 400 ms while it is rebuilt and fades back in once filled.
		AnimationUtil.fadeOut(this.seatContainer, 400);
		AnimationUtil.fadeOut(this.rowNumContainer, 400);
		AnimationUtil.fadeOut(this.seatContainer, 400);
		//清空之前预定的场地
		selectedSeats.clear(); nextSeatTag=1000;
		this.rowNumContainer.removeAllViews();
		this.colNumContainer.removeAllViews();
		this.seatContainer.removeAllViews();
		if(big){
			this.yumaoqiuText.setBackgroundResource(R.drawable.bg_yumaoqiu_big);
		}else{
			this.yumaoqiuText.setBackgroundResource(R.drawable.bg_yumaoqiu);
		}
		if (big) {
			this.venueContent.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (200 * density)));
		} else {
			this.venueContent.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (200 * density)));
		}


		List<VenueSeatItem> items = venueOrder.getItems();
		// Slot labels span the first item's begin and end times, so every court is drawn against
		// the first court's hours.
		List<String> timeSpans = CommonUtils.getTimeSlots(items.get(0).getBegintime(), items.get(0).getEndtime(), halfHourFlag);

		for (int i = 0; i < timeSpans.size(); i++) {
			String num = timeSpans.get(i);
			//拼接时间
			if("0".equals(halfHourFlag)){
				num += ":00";
			}
			TextView tv_row = null;
			if (big) {
				if("0".equals(halfHourFlag)){
					tv_row = (TextView) View.inflate(this, R.layout.tv_row_big_nohalf, null);
				}else{
					tv_row = (TextView) View.inflate(this, R.layout.tv_row_big, null);
				}
			} else {
				if("0".equals(halfHourFlag)){
					tv_row = (TextView) View.inflate(this, R.layout.tv_row_small_nohalf, null);
				}else{
					tv_row = (TextView) View.inflate(this, R.layout.tv_row_small, null);
				}
			}
			tv_row.setText(num);
			this.rowNumContainer.addView(tv_row);
		}
		for (int i = 0; i < items.size(); i++) {
			TextView tv_col = null;
			LayoutParams layoutParams = null;
			VenueSeatItem venueSeatItem = items.get(i);
			if (big) {
				tv_col = (TextView) View.inflate(this, R.layout.tv_col_big, null);
				layoutParams = new LayoutParams((int)(72 * density),	(int) (46 * density));
			} else {
				tv_col = (TextView) View.inflate(this, R.layout.tv_col_small, null);
				layoutParams = new LayoutParams((int)(36 * density),	(int) (23 * density));
			}
			tv_col.setLayoutParams(layoutParams);
			tv_col.setText(venueSeatItem.getSitename());
			this.colNumContainer.setGravity(Gravity.CENTER);
			this.colNumContainer.addView(tv_col);
		}

		// The header row goes into seatContainer first, ahead of the slot rows.
		this.seatContainer.addView(this.colNumContainer);
		// The row count starts from the length of the first court's availability string and is
		// capped at the slot count, or at twice it in half-hour mode; for example, 14 slots in
		// half-hour mode allow at most 28 rows.
		int cols = items.get(0).getSitevalue().length();
		if("1".equals(halfHourFlag)){
			if(cols >= timeSpans.size() * 2){
				cols = timeSpans.size() * 2;
			}
		}else{
			if(cols >= timeSpans.size()){
				cols = timeSpans.size();
			}
		}
		for (int i = 0; i < cols; ++i) {
			LinearLayout rowView = new LinearLayout(this);
			LayoutParams rowLayout = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			rowView.setLayoutParams(rowLayout);
			TimePriceObj timePriceObj = null;
			for (int j = 0; j < items.size(); ++j) {

				// Each court's price string is parsed again for every row; the result belongs to
				// that court only.
				List<TimePriceObj> timePriceList = CommonUtils.parsePriceList(items.get(j).getPrice(), halfHourFlag);

				// A short price list is aligned to the slot labels: the slot whose label plus
				// ":00" equals the first price's time marks where prices begin. For example, if
				// that is slot 2, rows 0 and 1 get the placeholder, row 2 gets the list's first
				// entry, row 3 its second, and rows past the list's end get the placeholder again.
				if (timePriceList.size() < cols) {
					boolean isright = false;
					/** 判断时更新isright */
					for (int ii = 0; ii < timeSpans.size(); ++ii) {
						if (String.format("%s:00", timeSpans.get(ii)).equals(timePriceList.get(0).getTime())) {
							// 首个价格时段之前的行用占位价格补齐
							if (i < ii) {
								timePriceObj = new TimePriceObj("", "999");
							} else {
								timePriceObj = i - ii < timePriceList.size() ? timePriceList.get(i - ii) : new TimePriceObj("", "999");
							}
							isright = true;
							break;
						}
					}
					// With no matching slot, the price list is indexed by row directly, and rows past
					// its end get the placeholder price.
					if (!isright) {
						timePriceObj = i < timePriceList.size() ? timePriceList.get(i) : new TimePriceObj("", "999");
					}
				} else {
					// A full-length list is read by row index.
					timePriceObj = timePriceList.get(i);
				}
				Logger.info("VenueOrderActivity", "timePriceObj.toString:" + timePriceObj.toString());
				// The slot time becomes a range ending at it: "17:00" turns into "16:00-17:00"
				// hourly, and "06:30" into "06:00-06:30" in half-hour mode.
				String time = timePriceObj.getTime();
				if("0".equals(halfHourFlag)){
					time = getHourRange(time);
				}else{
					time = getHalfHourRange(time);
				}
				// The range is written back into the TimePriceObj before it goes to the cell's
				// SeatSaveObj and click listener.
				timePriceObj.setTime(time);

				this.currentSeatItem = items.get(j);
				// Availability char for this court and row; if a court's string is shorter than
				// the row count, charAt throws here and the cell falls back to '0'.
				char tag = '0';
				try {
					tag = this.currentSeatItem.getSitevalue().charAt(i);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// '0' draws the iv_hasseat layout, and any other char draws the iv_sellseat
				// layout.
				if (tag == '0') {
					if (big) {
						currentSeatImage = (ImageView) View.inflate(this,R.layout.iv_hasseat_big, null);
					} else {
						currentSeatImage = (ImageView) View.inflate(this,R.layout.iv_hasseat_small, null);
					}
				} else {
					if (big) {
						currentSeatImage = (ImageView) View.inflate(this,R.layout.iv_sellseat_big, null);
					} else {
						currentSeatImage = (ImageView) View.inflate(this,R.layout.iv_sellseat_small, null);
					}

				}
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				if (big) {
					int pixel = (int)(4 * density);
					layoutParams.setMargins(pixel, pixel, pixel, pixel);
				} else {
					int pixel = (int)(2 * density);
					layoutParams.setMargins(pixel, pixel, pixel, pixel);
				}

				this.currentSeatImage.setLayoutParams(layoutParams);
				this.currentSeatImage.setClickable(true);
				// Tagging and appending happen together, keeping selectedSeats.get(tag - 1000)
				// pointing at this cell.
				this.currentSeatImage.setTag(this.nextSeatTag++);
				rowView.addView(this.currentSeatImage);
				SeatSaveObj seatAt = new SeatSaveObj(timePriceObj.getTime(), timePriceObj.getPrice(), this.currentSeatItem.getSiteid(), this.currentSeatItem, this.currentSeatImage, tag);
				this.selectedSeats.add(seatAt);
				currentSeatImage.setOnClickListener(new SeatClickListener(this, timePriceObj, big));
			}
			this.seatContainer.addView(rowView);
		}
		AnimationUtil.fadeIn(this.seatContainer, 400);
		AnimationUtil.fadeIn(this.rowNumContainer, 400);
		AnimationUtil.fadeIn(this.seatContainer, 400);

		//处理同个预定日期的
		dateSeats =seatsByDate.get(selectedWeekDate.getDate());
		if(dateSeats == null){
			dateSeats = new ArrayList<SeatSaveObj>();
		}
		for(SeatSaveObj ssobj: dateSeats){
			int tag = (Integer)ssobj.getImageView().getTag();
			ImageView seat = getSeatAt(tag).getImageView();

			//选中座位
			if(big){
				seat.setBackgroundResource(R.drawable.shape_checkseat_big);
			}else{
				seat.setBackgroundResource(R.drawable.shape_checkseat_small);
			}

		}
	}

	/**
	 * Shows an order's details in a dialog: number, total, code, customer, time, sport and
	 * pay-status labels, and one line per description item, with a close action and a cancel
	 * action bound to this order. Nothing is shown if the activity is finishing.
	 */
	void showOrderDialog(OrderItem item) {
		View inflate = View.inflate(this, R.layout.layout_admin_dialog, null);
		orderDialog = new Dialog(this, R.style.MyDialog);
		orderDialog.setContentView(inflate);
		if(this.isFinishing()){
			return;
		}
	    orderDialog.show();
	    TextView orderNo = (TextView)inflate.findViewById(R.id.tv_orderno);
	    Button cancelOrder = (Button)inflate.findViewById(R.id.btn_cancle_order);
	    TextView totalPrice = (TextView)inflate.findViewById(R.id.tv_totalprice);
	    TextView scode = (TextView)inflate.findViewById(R.id.tv_scode);
	    TextView username = (TextView)inflate.findViewById(R.id.tv_username);
	    TextView usermobile = (TextView)inflate.findViewById(R.id.tv_usermobile);
	    TextView orderStatus = (TextView)inflate.findViewById(R.id.tv_status);
	    TextView ordertime = (TextView)inflate.findViewById(R.id.tv_ordertime);
	    LinearLayout desItems = (LinearLayout)inflate.findViewById(R.id.ll_order_des_content);
	    orderNo.setText("订单号:" + item.getOrderno());
	    totalPrice.setText(item.getTotalprice()+"元");
	    scode.setText(item.getScode());
	    usermobile.setText(item.getUsermobile());
	    username.setText( item.getUsername());
	    ordertime.setText(item.getOrdertime());
	    // The sport follows the customer's name.
	    String sporttype = item.getSporttype();
	    // Codes "0" to "4" each add a sport label; any other code adds nothing.
	    if("0".equals(sporttype)){
	    	username.append("  羽毛球");
	    }else if("1".equals(sporttype)){
	    	username.append("  篮球");
	    }else if("2".equals(sporttype)){
	    	username.append("  足球");
	    }else if("3".equals(sporttype)){
	    	username.append("  乒乓球");
	    }else if("4".equals(sporttype)){
	    	username.append("  网球");
	    }

	    String status = item.getStatus();
	    // Status "0" shows as unpaid and "1" as paid; other values keep the layout's text.
	    if("0".equals(status)){
	    	orderStatus.setText("未支付");
	    }else if("1".equals(status)){
	    	orderStatus.setText("已支付");
	    }
	    List<ValueHolder> describeitems = item.getDescribeitems();
	    desItems.removeAllViews();
	    for(ValueHolder h : describeitems){
	    	TextView tv = new TextView(this);
	    	LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    	// Each description line sits 10dp from the left and 5dp below the one before.
	    	int pixel10 = (int) (10 * density);
	    	lp.setMargins(pixel10, pixel10/2, 0, 0);
	    	tv.setLayoutParams(lp);
	    	tv.setGravity(Gravity.CENTER_VERTICAL);
	    	tv.setText(h.getValue());
	    	tv.setTextColor(getResources().getColor(R.color.orderDes));
	    	desItems.addView(tv);
	    }

		/**
		 * show order Dialog event
		 */
		TextView close = (TextView)inflate.findViewById(R.id.tv_close);
		close.setOnClickListener(new DismissClickListener(this));
		cancelOrder.setOnClickListener(new OrderCancelClickListener(this, item));

	}

	/**
	 * Turns chosen cells into booking lines. In each date's list, a cell that continues another is
	 * skipped, and each remaining cell starts a run whose range and price come from
	 * countConsecutive, formatTimeRange and calculatePrice. Example, hourly: 18:00-19:00 at 50 and
	 * 19:00-20:00 at 60 on one court give one line "18:00-20:00" at 110, and the second cell is
	 * skipped.
	 */
	final void calculateTotal() {
		// With nothing chosen on any date, it returns before clearing, so the earlier lines, pay
		// items and total stay as they were.
		if (seatsByDate.size() == 0) {
			return;
		}
		this.orderDescriptions.clear();
		payItems.clear();
		try {
			this.mySeatContainer.removeAllViews();
			this.totalPrice = 0;
			StringBuffer buffer;
			int count;
			String orderDes;
			Collection<List<SeatSaveObj>> values = seatsByDate.values();
			for (List<SeatSaveObj> list : values) {
				for (SeatSaveObj ssobj : list) {
					// A failure on one cell, such as a non-numeric price, is printed and leaves
					// out only that line.
					try {
						boolean continuation = isContinuation(list, ssobj);
						if (continuation) {
							continue;
						}
						buffer = new StringBuffer();
						count = countConsecutive(list,ssobj) ;
						View inflate = View.inflate(this,R.layout.inflate_select_venue_myseat, null);
						TextView timeDate = (TextView)inflate.findViewById(R.id.tv_seat_date);
						TextView timeRange = (TextView)inflate.findViewById(R.id.tv_seat_time);
						TextView info = (TextView)inflate.findViewById(R.id.tv_seat_info);
						String time = ssobj.getTime();
						String untreatedPrice = ssobj.getSeatKey();
						String sitename = ssobj.getSeatItem().getSitename();
						WeekDateObj weekDate = ssobj.getWeekDate();
						String ordertime = weekDate.getDate();
						String formatDate = CommonUtils.formatDate(ordertime, "yyyy-MM-dd", "MM月dd日");
						timeDate.setText(formatDate + weekDate.getWeek() + ": ");
						buffer.append(formatDate + weekDate.getWeek() + ": ");
						String initTimeRange = formatTimeRange(time,count);
						timeRange.setText(initTimeRange);
						buffer.append(initTimeRange + "  ");
						info.setText(sitename + "    " +calculatePrice(list, ssobj)+"元");
						buffer.append(sitename + "    " +calculatePrice(list, ssobj)+"元");
						int nowPrice = Integer.parseInt(untreatedPrice);
						//当前记录总共的价格
						this.totalPrice += calculatePrice(list, ssobj);
						this.mySeatContainer.addView(inflate);
						//支付状态(0未支付 1已支付)
						VenuePayObj obj = new VenuePayObj(ssobj.getItemId(), ssobj.getWeekDate().getDate(), initTimeRange, calculatePrice(list, ssobj) + "", "0");
						orderDes = buffer.toString();
						this.orderDescriptions.add(orderDes);
						payItems.add(obj);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			//设置总价
			this.totalPriceText.setText(this.totalPrice + "元");
			//设置修改后的价格
			this.priceInput.setText(totalPrice + "");

		} catch (NumberFormatException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "数据格式出现异常", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a run's range from the start of the first cell's "HH:mm-HH:mm" time plus count slots
	 * of 30 or 60 minutes, showing a midnight end as "24:00". For example, "18:00-19:00" with
	 * count 2 hourly gives "18:00-20:00", and "21:30-22:00" with count 3 half-hourly gives
	 * "21:30-23:00". An unparsable start yields an empty string.
	 */
	public String formatTimeRange(String time,int count) {
		String initTimeRange = "";
		try{
			String[] split = time.split("-");
			String st = split[0];
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			Date parse = simpleDateFormat.parse(st);
			Calendar startTime = Calendar.getInstance();
			startTime.setTime(parse);
			Calendar endTime = Calendar.getInstance();
			endTime.setTime(parse);
			if("1".equals(halfHourFlag)){
				endTime.add(Calendar.MINUTE, 30 * count);
			}else{
				endTime.add(Calendar.MINUTE, 60 * count);
			}
			String et = simpleDateFormat.format(endTime.getTime());
			if("00:00".equals(et)){
				et = "24:00";
			}
			initTimeRange = simpleDateFormat.format(startTime.getTime()) +"-" + et;
		}catch(ParseException e){
			e.printStackTrace();
		}
		return initTimeRange;
	}

	/**
	 * Counts the run that starts at ssobj. It walks the list once in order, and each cell on the
	 * same date and court whose start equals the current end extends the run and moves the end to
	 * that cell's end. A list of zero or one cells gives 1.
	 */
	public int countConsecutive(List<SeatSaveObj> list,SeatSaveObj ssobj){
		int size = list.size();
		if(size == 1 || size==0){
			Logger.info("VenueOrderActivity", "count:" + 1);
			return 1;
		}
		int count = 1;
		String[] split = ssobj.getTime().split("-");
		String compareST = split[1];
		for(SeatSaveObj s: list){
			String splitTime = s.getTime();
			String[] st = splitTime.split("-");
			String start = st[0];
			String date = s.getWeekDate().getDate();
			//当前比较的球场和日期与循环项相同
			if(ssobj.getWeekDate().getDate().equals(date) && ssobj.getSeatItem().getSitename().equals(s.getSeatItem().getSitename())){
				if(compareST.equals(start)){
					compareST = s.getTime().split("-")[1];
					count++;
				}
			}
		}
		Logger.info("VenueOrderActivity", "count:" + count);
		return count;
	}

	/**
	 * Sums the run starting at ssobj, chaining cells the same way countConsecutive does and
	 * starting from ssobj's own price, or 0 if that price does not parse. In half-hour mode the
	 * sum is halved with integer division: two cells at 40 give 80/2 = 40, and a single cell at 45
	 * gives 22. A non-numeric price on a chained cell throws to the caller.
	 */
	public int calculatePrice(List<SeatSaveObj> list,SeatSaveObj ssobj){
		int size = list.size();
		int price = 0;
		try {
			price = Integer.parseInt(ssobj.getSeatKey());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if(size == 1 || size==0){
			Logger.info("VenueOrderActivity", "price:" + price);
			//按半小时
			if("1".equals(halfHourFlag)){
				return price/2;
			}
			//按小时
			return price;
		}
		String endTime = ssobj.getTime().split("-")[1];
		for(SeatSaveObj obj : list){
			String time = obj.getTime();
			String startTime = time.split("-")[0];
			String date = obj.getWeekDate().getDate();
			//当前比较的球场和日期与循环项相同
			if(ssobj.getWeekDate().getDate().equals(date) && ssobj.getSeatItem().getSitename().equals(obj.getSeatItem().getSitename())){
				if(endTime.equals(startTime)){
					price += Integer.parseInt(obj.getSeatKey());
					endTime = obj.getTime().split("-")[1];
				}
			}
		}
		Logger.info("VenueOrderActivity", "price:" + price);
		//按半小时
		if("1".equals(halfHourFlag)){
			return price/2;
		}
		//按小时
		return price;
	}

	/**
	 * Routes the date fields, buttons and close text to onClick, and gallery selections to
	 * DateSelectedListener; setCallbackDuringFling(false) holds selection callbacks back while the
	 * gallery flings.
	 */
	private void bindListeners() {
		confirmButton.setOnClickListener(this);
		changeSeatButton.setOnClickListener(this);
		weekGallery.setCallbackDuringFling(false);
		weekGallery
				.setOnItemSelectedListener(new DateSelectedListener(this));
		startDateText.setOnClickListener(this);
		endDateText.setOnClickListener(this);
		payButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		closeText.setOnClickListener(this);
	}

	/**
	 * Marks the selected week tab blue with its bottom indicator shown, and greys the previous tab
	 * with its indicator hidden; the previous tab is restyled only when a new tab is given.
	 */
	void updateWeekTabs(View itemSelected, View prevSelectedChild) {
		// Update week tabs
		if (itemSelected != null) {
			TextView week = (TextView) itemSelected.findViewById(R.id.week);
			TextView date = (TextView) itemSelected.findViewById(R.id.date);
			ImageView iv_bottom = (ImageView) itemSelected.findViewById(R.id.iv_bottom);
			week.setTextColor(getResources().getColor(R.color.blue));
			date.setTextColor(getResources().getColor(R.color.blue));
			iv_bottom.setVisibility(View.VISIBLE);
			if (prevSelectedChild != null) {
				TextView weekOld = (TextView) prevSelectedChild
						.findViewById(R.id.week);
				TextView dateOld = (TextView) prevSelectedChild
						.findViewById(R.id.date);
				ImageView iv_bottomOld = (ImageView) prevSelectedChild.findViewById(R.id.iv_bottom);
				weekOld.setTextColor(getResources().getColor(R.color.cccccc));
				dateOld.setTextColor(getResources().getColor(R.color.cccccc));
				iv_bottomOld.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onClick(View v) {

		// Repeated clicks on the same view id, as judged by ClickThrottle, are dropped before
		// dispatch.
		if (ClickThrottle.isRepeatClick(v.getId()))
			return;
		switch (v.getId()) {
			case R.id.tv_startdate:
				// selectingStart records which date field the calendar fills when done is pressed.
				selectingStart = true;
				showCalendar();
				break;
			case R.id.tv_enddate:
				showCalendar();
				selectingStart = false;
				break;
			case R.id.btn_pay:
				submitOrder();
				break;
			case R.id.tv_close:
				adminPanel.setVisibility(View.GONE);
				break;
			case R.id.done_button:
				// calendarView is assigned in showCalendar, so this branch needs the calendar to
				// have been opened first.
				calendarContainer.setVisibility(View.GONE);
				Date selectedDate = calendarView.getSelectedDate();
				String fm = "yyyy-MM-dd";
				String str = new SimpleDateFormat(fm,Locale.getDefault()).format(selectedDate);
				if (selectingStart) {
					startDateText.setText(str);
				} else {
					endDateText.setText(str);
				}
				break;
			case R.id.btn_changeSeat:
				// The flag is passed as drawSeats' big argument, so seatSmallMode true draws the
				// large layouts; before any order has arrived, the exception from drawing is
				// printed.
				if (this.seatSmallMode) {
					this.seatSmallMode = false;
					this.changeSeatButton.setBackgroundResource(R.drawable.bg_select_venue_big);
				} else {
					this.seatSmallMode = true;
					this.changeSeatButton.setBackgroundResource(R.drawable.bg_select_venue_small);
				}
				try {
					drawSeats(currentOrder, seatSmallMode);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_confirmorder:
				// orderDescriptions is filled by calculateTotal; with no lines, the panel stays
				// hidden and a toast is shown.
				if(orderDescriptions == null || orderDescriptions.size()==0){
					Toast.makeText(getApplicationContext(), "还未选择场馆", Toast.LENGTH_SHORT).show();
					return;
				}
				// The panel is refilled from scratch on each open and fades in over 500 ms, one
				// line per description with 5dp left and 10dp top margins.
				orderDesContainer.removeAllViews();
				this.adminPanel.setVisibility(View.VISIBLE);
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		        alphaAnimation.setDuration(500);
		        this.adminPanel.startAnimation(alphaAnimation);
				for(String des:orderDescriptions){
					TextView inflate = (TextView)View.inflate(this, R.layout.inflate_order_des, null);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins((int)(5*density), (int)(10*density), 0, 0);
					inflate.setLayoutParams(layoutParams);
					inflate.setText(des);
					orderDesContainer.addView(inflate);
				}
				break;
		}
	}

	/**
	 * Shows the calendar overlay and re-initialises the picker on each opening with the current
	 * time and a date one year ahead.
	 */
	public void showCalendar() {
		calendarContainer.setVisibility(View.VISIBLE);
		calendarView = (CalendarPickerView) calendarContainer.findViewById(R.id.calendar_view);
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		calendarView.init(new Date(), new Date(), nextYear.getTime());
	}

	/**
	 * Looks up a cell by image tag, relying on tag - 1000 being its index in selectedSeats; a tag
	 * outside the current grid makes get throw.
	 */
	SeatSaveObj getSeatAt(int tag) {
		SeatSaveObj seatSaveObj = selectedSeats.get(tag - 1000);
		if(seatSaveObj == null){
			return null;
		}
		return seatSaveObj;
	}
	/**
	 * Reports whether the image's tag matches any chosen cell for the selected date; returns false
	 * when dateSeats is null.
	 */
	boolean isSeatChecked(ImageView imageView) {
		if(dateSeats != null) {
			int tag = (Integer) imageView.getTag();
			for (SeatSaveObj ss : dateSeats) {
				int sssTag = (Integer) ss.getImageView().getTag();
				if (tag == sssTag) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns true if some cell in the list on the same date and court ends where this one starts,
	 * so 19:00-20:00 continues 18:00-19:00; calculateTotal skips such cells so each run is
	 * reported once, from its first cell. Time strings must contain a "-", or split()[1] throws.
	 */
	public boolean isContinuation(List<SeatSaveObj> list, SeatSaveObj vspobj){
		String startTime = vspobj.getTime().split("-")[0];
		String date = vspobj.getWeekDate().getDate();
		String sitename = vspobj.getSeatItem().getSitename();
		for(SeatSaveObj obj: list){
			String endTime = obj.getTime().split("-")[1];
			String objDate = obj.getWeekDate().getDate();
			String objSitename = obj.getSeatItem().getSitename();
			if(startTime.equals(endTime) && date.equals(objDate) && sitename.equals(objSitename)){
				return true;
			}
		}
		return false;
	}
	/**
	 * 半个小时的取值方式   如 当前为	时间 ： 6:30    取值：6:00-6:30
	 * @param timeSpan
	 * @return
	 */
	private String getHalfHourRange(String timeSpan){
		// On parse failure this default is returned; an end at midnight is shown as "24:00".
		String halfHourRange = "00:00-00:00";
		try{
			SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			Date parse = simpleDateFormat.parse(timeSpan);
			Calendar instance = Calendar.getInstance();
			instance.setTime(parse);

			instance.add(Calendar.MINUTE, -30);
			Calendar instance2 = Calendar.getInstance();
			instance2.setTime(parse);
			String et= simpleDateFormat.format(instance2.getTime());
			String endTime = "00:00".equals(et)?"24:00":et;
			halfHourRange = simpleDateFormat.format(instance.getTime())+"-"+endTime;

		}catch(Exception e){
			e.printStackTrace();
		}
		return halfHourRange;
	}

	/**
	 * 整个小时的取值方式   如 当前为	时间 ： 17:00    取值：16:00-17:00
	 * @param timeSpan
	 * @return
	 */
	private String getHourRange(String timeSpan){
		String hourRange = "00:00-00:00";
		try{
			SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			Date parse = simpleDateFormat.parse(timeSpan);
			Calendar instance = Calendar.getInstance();
			instance.setTime(parse);

			// Going back one hour from "00:00" wraps to "23:00", giving "23:00-24:00".
			instance.add(Calendar.HOUR_OF_DAY, -1);

			Calendar instance2 = Calendar.getInstance();
			instance2.setTime(parse);
			String et= simpleDateFormat.format(instance2.getTime());
			String endTime = "00:00".equals(et)?"24:00":et;
			hourRange = simpleDateFormat.format(instance.getTime())+"-"+endTime;

		}catch(Exception e){
			e.printStackTrace();
		}
		return hourRange;
	}

	// submit order
    public void submitOrder() {
    	// The price sent is the field's text, which calculateTotal prefilled but the user may have
    	// changed.
    	String usermobile = mobileInput.getText().toString();
    	String username = nameInput.getText().toString();
    	String orderprice = priceInput.getText().toString();
    	VenueAdminSubmitCallback callback = new VenueAdminSubmitCallback(this);
    	getReqMap();
    	String venueId = mApplication.getPreferenceStore().getString("sid", "");
    	// The request carries the session's user id and token key.
    	String tokenkey = UserSession.getInstance(getApplicationContext()).getTokenKey();
    	String iuserid = UserSession.getInstance(getApplicationContext()).getUserId();
    	reqMap.put("iuserid", iuserid);
    	reqMap.put("tokenkey", tokenkey);
    	reqMap.put("iid", venueId);
    	reqMap.put("sporttype", "0");
    	//支付状态(0:待支付 1:已支付)
    	if(payStatusCheck.isChecked()){
    		reqMap.put("paystatues", "1");
    	}else{
    		reqMap.put("paystatues", "0");
    	}
    	reqMap.put("username", username);
    	reqMap.put("usermobile", usermobile);
    	reqMap.put("startdate", startDateText.getText().toString());
    	reqMap.put("enddate", endDateText.getText().toString());
    	reqMap.put("price", orderprice);
    	List<VenueBooking> items = new ArrayList<VenueBooking>();
    	// Each pay item becomes a VenueBooking holding the date reformatted by
    	// CommonUtils.formatDate, its run range, price and court id, and fastjson serialises the
    	// list into the items parameter.
    	for(VenuePayObj obj:payItems){
    		String time = obj.getTime();
    		String date = CommonUtils.formatDate(obj.getDate());
    		String price = obj.getPrice();
    		String siteid = obj.getSiteid();
    		VenueBooking booking = new VenueBooking("0", date, time, price, siteid);
    		items.add(booking);
    	}
      	String jsonItems  = JSON.toJSONString(items);
    	reqMap.put("items", jsonItems);
    	HttpHelper.sendRequest("venuesorderadd", callback, reqMap);
    }

    public void queryOrders(String siteid,String dateIntervel,String timeIntervel){
    	// Without a login it calls gotoLogin(0) instead of sending; otherwise it asks for page 0
    	// of the venue's orders, filtered by court id, date interval and time interval.
    	boolean loginRequired = CommonUtils.needLogin(mApplication);
    	if(loginRequired){
    		gotoLogin(0);
    		return;
    	}
    	VenueAdminOrderCallback callback = new VenueAdminOrderCallback(this);
    	getReqMap();
    	String tokenkey = UserSession.getInstance(getApplicationContext()).getTokenKey();
    	String iuserid = UserSession.getInstance(getApplicationContext()).getUserId();
    	String venueId = mApplication.getPreferenceStore().getString("sid", "");
    	reqMap.put("iuserid", iuserid);
    	reqMap.put("tokenkey", tokenkey);
    	reqMap.put("pagenum", "0");
    	reqMap.put("iid", venueId);
    	reqMap.put("siteid", siteid);
    	reqMap.put("dateintervel", dateIntervel);
    	reqMap.put("timeintervel", timeIntervel);
    	HttpHelper.sendRequest("venuesorderquery", callback, reqMap);
    }

    /**
     * Sends a delete request for the given order number with the session credentials and venue id,
     * with VenueAdminCancelCallback as the callback.
     */
    public void deleteOrder(String orderno){
    	VenueAdminCancelCallback callback = new VenueAdminCancelCallback(this);
		getReqMap();
		String tokenkey = UserSession.getInstance(getApplicationContext()).getTokenKey();
		String iuserid = UserSession.getInstance(getApplicationContext()).getUserId();
		String venueId = mApplication.getPreferenceStore().getString("sid", "");

		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("iid", venueId);
		reqMap.put("orderno", orderno);

		HttpHelper.sendRequest("venuesorderdel", callback, reqMap);
    }

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
