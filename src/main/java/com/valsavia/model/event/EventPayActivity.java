/*
 * Payment screen for joining an event. It reads the cached event detail and the ticket counts,
 * price and optional order number passed in, shows them, and fetches the user's balance.
 * refreshPayAmount recomputes the amount due from the balance box and the chosen coupon card, and
 * hides the payment-method section when nothing is left to pay. Submitting posts an
 * eventsjoinsubmit order. startPay then hands orderSubmit to the helper for the chosen type code.
 * Pay results come back through the PayCallback methods or the "pay_result" extra in
 * onActivityResult.
 */
package com.valsavia.model.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.payment.AlipayManager;
import com.valsavia.payment.OrderInfo;
import com.valsavia.payment.PayCallback;
import com.valsavia.payment.UnionPayManager;
import com.valsavia.payment.WeChatPay;
import com.app.util.PreferenceStore;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.EventDetailNewResult;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

import java.util.ArrayList;
import java.util.HashMap;

public class EventPayActivity extends StatisticsActivity implements View.OnClickListener,
		PayCallback {

	private EventDetailNewResult eventDetail;

	// 购票人数
	private String manCount;
	/**
	 * Counts stay the strings received and go into the order JSON unchanged; toInt reads them as
	 * numbers, with null or empty as 0.
	 */
	private String womanCount;
	/**
	 * Full ticket price before coupon and balance, shown with the %d format and used as the start
	 * of refreshPayAmount.
	 */
	private int totalPrice;

	private String eventTime;

	// 标题栏
	private CustomActionBar actionBar;

	// 头部活动详情信息控件
	private TextView eventNameView;
	private TextView eventTimeView;
	private TextView eventJoinView;
	private TextView eventPriceView;

	// 选择卡部分
	TextView balanceCountView;
	/**
	 * When checked, balanceUsed is subtracted in refreshPayAmount and the order sends
	 * ispaybyyuqiubalance as "1".
	 */
	CheckBox balanceCheckBox;
	TextView cardView;
	CheckBox cardCheckBox;

	private CheckBox wechatPayBox;
	private CheckBox alipayBox;
	private CheckBox unionPayBox;

	// 需要支付的总金额
	private TextView needPayView;
	// 确认按钮
	TextView submitView;

	// 活动报名订单号
	private String orderNo;

	// 选择卡类型，如果没有选择，为null
	MyCardListItemBean selectedCard;
	// 需要支付的金额
	double payAmount;
	// 用于支付的，选择的支付方式radio，null代表未选择
	CheckBox selectedPayBox;
	// 使用余额的金额
	double balanceUsed;
	/**
	 * Maps each payment type code to its box; selectPayType walks it to uncheck every box but one.
	 */
	private HashMap<String, CheckBox> payBoxes = new HashMap<String, CheckBox>();

	private LinearLayout payWayLayout;

	private WeChatPay wechatPayHelper;
	private UnionPayManager unionPayHelper;
	/**
	 * Order result read by startPay, including its getMbalance; it must be set before startPay
	 * runs.
	 */
	ResOrderSubmit orderSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_pay);
		// Order matters: setupViews reads eventDetail and the counts from initData and the views
		// from bindViews, and its refreshPayAmount needs balanceCheckBox and payWayLayout already
		// bound.
		initData();
		bindViews();
		setupViews();
		// The balance arrives through the response handler, so the first refreshPayAmount in
		// setupViews runs with balanceUsed still 0.
		loadBalance();
	}

	private void initData() {
		PreferenceStore store = new PreferenceStore(this, "valsavia_data");
		// With nothing cached, the "{}" default parses to an empty result, so eventDetail is
		// non-null but its fields are null.
		eventDetail = JSONObject.parseObject(
				store.getString("EventDetail", "{}"), EventDetailNewResult.class);

		Bundle bundle = getIntent().getExtras();
		// Without extras the counts stay null and totalPrice stays 0; toInt then reads both counts
		// as 0, but the join text shows "null".
		if (bundle != null) {
			eventTime = bundle.getString("eventTime");
			manCount = bundle.getString("manCount");
			womanCount = bundle.getString("womanCount");
			totalPrice = bundle.getInt("totalPrice");
			orderNo = bundle.getString("orderno");
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar_event_detail);
		eventNameView = (TextView) findViewById(R.id.tv_event_name);
		eventTimeView = (TextView) findViewById(R.id.tv_event_time);
		eventJoinView = (TextView) findViewById(R.id.tv_event_join);
		eventPriceView = (TextView) findViewById(R.id.tv_event_price);

		balanceCountView = (TextView) findViewById(R.id.tv_balance_count);
		balanceCheckBox = (CheckBox) findViewById(R.id.ck_balance_count);
		cardView = (TextView) findViewById(R.id.tv_event_card);
		cardCheckBox = (CheckBox) findViewById(R.id.ck_card);

		wechatPayBox = (CheckBox) findViewById(R.id.wechat_pay_radiobtn);
		alipayBox = (CheckBox) findViewById(R.id.alipay_radio_btn);
		unionPayBox = (CheckBox) findViewById(R.id.union_radio_btn);

		needPayView = (TextView) findViewById(R.id.tv_need_pay_event_pay);

		submitView = (TextView) findViewById(R.id.tv_sure_event_pay);

		payWayLayout = (LinearLayout) findViewById(R.id.ll_pay_third_way);
	}

	private void setupViews() {
		actionBar.setTitleName("报名支付");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new EventPayCloseClickListener(this));
		actionBar.setRightText("", View.GONE, null);

		eventNameView.setText(eventDetail.seventsno);
		eventTimeView.setText(eventTime);
		eventJoinView.setText(new StringBuffer().append(manCount).append("男,")
				.append(womanCount).append("女").toString());
		eventPriceView.setText(String.format("%d元", totalPrice));

		refreshPayAmount();

		balanceCheckBox
				.setOnCheckedChangeListener(new EventPayCheckChangeListener(
						this));

		bindCardClick();

		initPayBoxes();

		submitView.setOnClickListener(this);

	}

	private void loadBalance() {
		EventPayBalanceResponseHandler handler = new EventPayBalanceResponseHandler(
				this);

		UserSession mgr = UserSession.getInstance(this.getApplicationContext());
		String iuserid = mgr.getUserId();
		String tokenkey = mgr.getTokenKey();
		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		HttpHelper.sendRequest("getusrbalance", handler, reqMap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure_event_pay:
			submitPay();
			break;
		default:
			break;
		}
	}

	/**
	 * Derives payAmount from totalPrice. Coupon type "75" treats mmoney as a number of free
	 * tickets; any other coupon subtracts mfulldiv once totalPrice reaches mfullfee. A checked
	 * balance box then subtracts balanceUsed. Example: totalPrice 200, a coupon with mfullfee 100
	 * and mfulldiv 30, and balanceUsed 50 give 200 - 30 - 50 = 120.
	 */
	final void refreshPayAmount() {
		double amount = totalPrice;

		if (selectedCard != null) {
			if (selectedCard.getIcouponstype() != null
					&& "75".equals(selectedCard.getIcouponstype())) {
				// Example: 2 men and 1 woman give totalnum 3; money 3 or more makes the order
				// free, while money 2 subtracts the two dearest ticket prices.
				int totalnum = toInt(manCount) + toInt(womanCount);
				int money = toInt(selectedCard.getMmoney());
				if (money >= totalnum) {
					amount = 0;
				} else {
					amount -= calcCouponDiscount(money);
				}
			} else {
				if (amount >= toDouble(selectedCard.getMfullfee())) {
					amount -= toDouble(selectedCard.getMfulldiv());
				}
			}
		}

		// The balance is subtracted in full, so the amount can drop below zero; the clamp below
		// brings it back to 0.
		if (balanceCheckBox.isChecked()) {
			amount -= balanceUsed;
		}

		payAmount = amount;
		// Any non-positive amount becomes exactly 0 and hides the payment methods; submitPay
		// relies on this exact 0.
		if (payAmount <= 0) {
			payAmount = 0;
			payWayLayout.setVisibility(View.GONE);
		} else {
			payWayLayout.setVisibility(View.VISIBLE);
		}
		// String.valueOf on a double always shows a decimal part, so 120 is displayed as "120.0".
		needPayView.setText(String.format("%s元", String.valueOf(payAmount)));
	}

	/**
	 * Orders the two prices so sumTicketPrices gets the cheaper one as low; equal prices pass the
	 * woman price as low, which gives the same sum. Example: men at 80 × 2, women at 50 × 1, m 2
	 * give the list [80, 80, 50] and a discount of 160.
	 */
	private double calcCouponDiscount(int m) {
		int mfeeman = toInt(eventDetail.mfeeman);
		int manQty = toInt(manCount);
		int mfeewoman = toInt(eventDetail.mfeewoman);
		int womanQty = toInt(womanCount);
		return mfeeman < mfeewoman ? sumTicketPrices(mfeeman, manQty, mfeewoman, womanQty, m) : sumTicketPrices(mfeewoman, womanQty, mfeeman, manQty, m);
	}
	
	// 按票价从高到低累加前m张票的价格，票数不足m张时为0
	private int sumTicketPrices(int lowPrice, int lowQty, int highPrice, int highQty, int m) {
		int discount = 0;
		ArrayList<Integer> prices = new ArrayList<Integer>();
		for(int i=0; i<highQty; i++) {
			prices.add(highPrice);
		}
		for(int i=0; i<lowQty; i++) {
			prices.add(lowPrice);
		}
		// When called from refreshPayAmount, m is below the ticket count and the list size equals
		// that count, so this test passes there.
		if (prices.size() >= m) {
			for(int i=0; i<m; i++) {
				discount += prices.get(i);
			}
		}
		return discount;
	}

	/**
	 * The listener sits on the card label's parent, so a tap anywhere on the row starts card
	 * selection.
	 */
	private void bindCardClick() {
		((View) cardView.getParent())
				.setOnClickListener(new EventPayClickListener(this));
	}

	/**
	 * Parses the chosen card from the "cardinfo" JSON extra, stores it and recomputes the amount.
	 * A null parse keeps any earlier selection.
	 */
	public void onCardSelected(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			String cardinfo = bundle.getString("cardinfo");
			MyCardListItemBean card = JSONObject.parseObject(cardinfo,
					MyCardListItemBean.class);
			// 选择了,设置标题
			if (card != null) {
				selectedCard = card;
				cardView.setText(selectedCard.getScouponsdesc());
				refreshPayAmount();
			}
		}
		// setChecked(true) runs before this call's listener is attached. On the first pick it
		// fires no coupon listener; on later picks the previously attached one still fires.
		if (selectedCard != null) {
			cardCheckBox.setVisibility(View.VISIBLE);
			cardCheckBox.setChecked(true);
			cardCheckBox
					.setOnCheckedChangeListener(new EventPayCouponCheckChangeListener(
							this));
		}
	}

	/**
	 * Each box's tag holds its type code, which submitPay reads back as paytype; each listener
	 * gets the same key.
	 */
	private void initPayBoxes() {
		payBoxes.put(wechatPayType, wechatPayBox);
		payBoxes.put(alipayPayType, alipayBox);
		payBoxes.put(unionPayType, unionPayBox);

		wechatPayBox.setTag(wechatPayType);
		alipayBox.setTag(alipayPayType);
		unionPayBox.setTag(unionPayType);

		for (String key : payBoxes.keySet()) {
			payBoxes.get(key).setOnCheckedChangeListener(
					new EventPayItemCheckChangeListener(this, key));
		}
	}

	/**
	 * Unchecks every box except payType, which fires those boxes' listeners; payType must be
	 * non-null, or equals throws.
	 */
	protected void selectPayType(String payType) {
		for (String key : payBoxes.keySet()) {
			if (key != null && !payType.equals(key))
				payBoxes.get(key).setChecked(false);
		}
	}

	/**
	 * With nothing due, the order goes out with a null paytype and no method check; otherwise the
	 * user must have picked a method.
	 */
	private void submitPay() {
		if (payAmount == 0) {
			submitOrder(null);
		} else if (selectedPayBox == null) {
			showToast("请选择支付方式", Toast.LENGTH_SHORT);
		} else {
			submitOrder(selectedPayBox.getTag().toString());
		}
	}

	private void submitOrder(String paytype) {
		// Disabled so a second tap cannot send a duplicate order while this one is pending.
		submitView.setEnabled(false);
		EventPayResponseHandler responseCallback = new EventPayResponseHandler(
				this, paytype);

		UserSession mgr = UserSession.getInstance(this.getApplicationContext());

		String iuserid = mgr.getUserId();
		String tokenkey = mgr.getTokenKey();
		getReqMap();

		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("data", buildOrderJson(paytype));
		// orderno is sent only when the launching intent supplied a non-empty one.
		if (orderNo != null && !"".equals(orderNo)) {
			reqMap.put("orderno", orderNo);
		}
		reqMap.put("tokenkey", mgr.getTokenKey());

		HttpHelper.sendRequest("eventsjoinsubmit", responseCallback, reqMap);
	}

	/**
	 * fastjson leaves null values out of toJSONString by default, so a null paytype or a missing
	 * coupon number is simply absent.
	 */
	private String buildOrderJson(String paytype) {
		JSONObject obj = new JSONObject();
		obj.put("ieventsid", eventDetail.ieventsid);
		obj.put("imanqty", manCount);
		obj.put("iwomanqty", womanCount);
		obj.put("paytype", paytype);
		obj.put("ispaybyyuqiubalance", balanceCheckBox.isChecked() ? "1" : "0");
		if (selectedCard != null && selectedCard.getScouponsno() != null) {
			obj.put("scouponsno", selectedCard.getScouponsno());
		}
		return obj.toJSONString();
	}

	/**
	 * Payment type codes used as payBoxes keys, box tags and the paytype sent to the server.
	 */
	private final String wechatPayType = "3";
	private final String alipayPayType = "1";
	private final String unionPayType = "2";

	/**
	 * Dispatches on the code: "3" to WeChatPay, "1" to AlipayManager and "2" to UnionPayManager,
	 * with this activity as the PayCallback. The first two also get fixed subject text and
	 * orderSubmit.getMbalance. payType must be non-null.
	 */
	protected void startPay(final String payType) {
		if (wechatPayType.equals(payType)) {
			wechatPayHelper = new WeChatPay(this, this);
			wechatPayHelper.pay(orderSubmit, "活动", "活动报名", orderSubmit.getMbalance());
		}
		if (payType.equals(alipayPayType)) {
			AlipayManager worker = new AlipayManager(this, this);
			worker.pay(orderSubmit, "活动", "活动报名", orderSubmit.getMbalance());
		} else if (payType.equals(unionPayType)) {
			unionPayHelper = new UnionPayManager(this, this);
			unionPayHelper.pay(orderSubmit);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1030 with RESULT_OK and data counts as a card pick. Anything else is
		// read as a payment result from the "pay_result" extra, matched case-insensitively to
		// success, fail or cancel. If there are no extras at all, for example a cancelled card
		// pick, the screen sets RESULT_CANCELED and closes.
		if (requestCode == 1030 && resultCode == RESULT_OK && data != null) {
			onCardSelected(data);
		} else {
			Bundle b = data != null ? data.getExtras() : null;
			String payResult = b != null ? b.getString("pay_result") : null;
			if (payResult != null && !"".equals(payResult)) {
				if (payResult.equalsIgnoreCase("success")) {
					onPaySuccess(null);
				} else if (payResult.equalsIgnoreCase("fail")) {
					onPayFailed();
				} else if (payResult.equalsIgnoreCase("cancel")) {
					onPayCancel();
				}
			}
			if (b == null) {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Null or empty gives 0; any other non-numeric text throws NumberFormatException.
	 */
	private int toInt(String num) {
		return num != null && !"".equals(num) ? Integer.parseInt(num) : 0;
	}

	public double toDouble(String num) {
		return num != null && !"".equals(num) ? Double.parseDouble(num) : 0.0;
	}

	@Override
	public void onPayFailure(String message) {

	}

	public void onPayCancel() {

	}

	/**
	 * Reached when the "pay_result" extra is "fail".
	 */
	public void onPayFailed() {
		showToast("支付失败！", Toast.LENGTH_SHORT);
	}

	/**
	 * Called both by the payment helpers and by onActivityResult, which passes null; orderInfo is
	 * not read, and success always goes home.
	 */
	@Override
	public void onPaySuccess(OrderInfo orderInfo) {
		Navigator.goHome(this);
	}
}
