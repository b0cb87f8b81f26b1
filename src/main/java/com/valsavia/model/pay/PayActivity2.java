/*
 * Prices an order on a checkout screen, submits it to the server and then hands it to a payment
 * helper. onCreate reads the order type and amounts from the shared preference store and the
 * launching Intent, and fills the order views. recalculatePrice then derives payAmount from the
 * stored total minus any chosen card, balance and promotional discount. submitOrder picks a
 * request builder by order type, and that builder posts reqMap through HttpHelper; payByTag starts
 * the checked provider, and the PayCallback methods finish the flow. The static preOrder carries a
 * pending order number between submits and, through preferences, into a later "ContinuePay"
 * launch.
 */
package com.valsavia.model.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.account.UserSession;
import com.valsavia.model.venue.result.VenueListDiscountBean;
import com.valsavia.payment.AlipayManager;
import com.valsavia.payment.OrderInfo;
import com.valsavia.payment.PayCallback;
import com.valsavia.payment.UnionPayManager;
import com.valsavia.payment.WeChatPay;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.popup.EventInfoPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;
import com.valsavia.yiqidong.server.object.VenuePayObj;
import com.valsavia.yiqidong.server.util.Logger;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements PayCallback so the WeChatPay, AlipayManager and UnionPayManager instances created
 * here can report results back through onPaySuccess and onPayFailure.
 */
public class PayActivity2 extends BaseActivity implements PayCallback {

	private final String logTag = "PayActivity2";
	/**
	 * Static, so it outlives this instance; it holds the pending order whose orderno and tnno are
	 * resent on each submit, and onDestroy saves it to preferences before clearing it.
	 */
	public static ResOrderSubmit preOrder;
	ResOrderSubmit submitResult;
	/**
	 * Read from "orderType_sel" with a "" default, so once loadData has run the equals checks
	 * below never see null.
	 */
	String orderType;
	/**
	 * Each of these tags except balanceTag is both a key of payTypeBoxes and the view tag of its
	 * CheckBox, so payByTag can map the checked box back to a provider.
	 */
	private final String wechatTag = "3";
	private final String alipayTag = "1";
	private final String unionTag = "2";
	private final String vipTag = "4";
	private final String balanceTag = "0";
	private OrderInfoViews orderViews = new OrderInfoViews();
	PayViews payViews = new PayViews();
	/**
	 * The four provider boxes keyed by tag; uncheckOtherPayTypes walks this map to leave at most
	 * one of them checked.
	 */
	private HashMap<String, CheckBox> payTypeBoxes = new HashMap<String, CheckBox>();
	/**
	 * Not assigned by the methods shown here; payByTag reads its view tag, so it must be set
	 * before a submit callback reaches payByTag.
	 */
	CheckBox selectedPayBox;
	private TextView notifyText;
	private WeChatPay wechatPayHelper;
	private UnionPayManager unionPayHelper;
	private CustomActionBar topBar;
	/**
	 * Stays null when the Intent carries no extras, and calcVenueDiscount dereferences it, so
	 * venue orders need extras.
	 */
	private PayParams payParams;// 从 Intent 中获取的订单参数
	/**
	 * Parsed with Double.parseDouble whenever the balance box is checked, so it must hold a
	 * numeric string by then.
	 */
	String balanceAmount;
	/**
	 * Amount still owed after every deduction, never below zero; isAmountZero reads it.
	 */
	double payAmount;
	/**
	 * Filled from the "VenueDiscount" JSON in loadLocalState; recalculatePrice may sort this list
	 * in place and remove its first-order entry.
	 */
	public List<VenueListDiscountBean> discounts;
	/**
	 * Only hours and minutes are parsed, so both ends of a slot share the same base date and their
	 * difference is a duration within one day.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	Button confirmButton;
	/**
	 * Set from the card picker result in onActivityResult; it drives the coupon deduction and the
	 * scouponsno request parameter.
	 */
	MyCardListItemBean selectedCard;

	EventInfoPopup dialog;// 无法退款提示对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay2);
		// initViews must run first because loadLocalState touches notifyText and loadData writes
		// into the bound views; setupListeners runs last because it needs orderType from loadData
		// and the box map from initViews.
		this.initViews();
		this.loadLocalState();
		this.loadData();
		initPayData();
		setupListeners();
	}

	private void initPayData() {
		// Shows the stored total before any deduction; the recalculatePrice call below overwrites
		// it.
		payViews.payableText.setText(mApplication.getPreferenceStore().getString("ORDER_totalPrice", "0.00") + "元");
		wechatPayHelper = new WeChatPay(this, this);
		unionPayHelper = new UnionPayManager(this, this);
		// Double.valueOf throws NumberFormatException on the "" default, so "ORDER_totalPrice"
		// must already hold a number.
		payAmount = Double.valueOf(mApplication.getPreferenceStore().getString("ORDER_totalPrice", ""));
		recalculatePrice();
	}

	/**
	 * 事件监听器例如设置 支付方式 确定按钮 优惠监听设置
	 */
	private void setupListeners() {
		topBar.setTitleName("确认支付");
		topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new FinishClickListener(this));
		topBar.setRightButton("创建", View.GONE, null);
		// Only venue orders show the notice and the VIP option; for other types the VIP box's
		// parent row is hidden and the box disabled so it cannot be checked.
		if (orderType.equals("场馆")) {
			notifyText.setVisibility(View.VISIBLE);
		} else {
			notifyText.setVisibility(View.GONE);
			((View) payViews.vipBox.getParent()).setVisibility(View.GONE);
			payViews.vipBox.setEnabled(false);
		}
		// Coach orders get no promotional discount, and recalculatePrice skips that step for them
		// as well.
		if (orderType.equals("教练")) {// 教练订单没优惠
			payViews.discountText.setVisibility(View.GONE);
		}
		payViews.balanceCheckBox.setOnCheckedChangeListener(new RefreshCheckListener(this));
		// Each provider box gets its own PaymentCheckListener carrying that box's tag.
		for (String tag : payTypeBoxes.keySet()) {
			payTypeBoxes.get(tag).setOnCheckedChangeListener(new PaymentCheckListener(this, tag));
		}
		confirmButton.setOnClickListener(new PayClickListener(this));
		findViewById(R.id.changeTelTextView).setOnClickListener(new PayActivity2RepeatClickListener(this));
		((View) payViews.cardNameText.getParent()).setOnClickListener(new PayActivity2PayClickListener(this));
	}

	protected void recalculatePrice() {
		// Starts again from the stored total on every call rather than from payAmount, so repeated
		// calls do not stack deductions; the order is card, then balance, then promotion, then a
		// clamp at zero.
		Double price = Double.parseDouble(mApplication.getPreferenceStore().getString("ORDER_totalPrice", ""));
		// 计算卡券优惠
		if (selectedCard != null) {
			// 场馆订单使用 76 类型卡券时按时段抵扣
			if (orderType.equals("场馆") && selectedCard.getIcouponstype() != null && "76".equals(selectedCard.getIcouponstype())) {
				price -= calcVenueDiscount(selectedCard.getMmoney(), price);
			} else if (price >= parseIntSafe(selectedCard.getMfullfee())) {
				price -= parseIntSafe(selectedCard.getMfulldiv());
			}
		}
		if (payViews.balanceCheckBox.isChecked()) {
			// The whole balance is subtracted and the result clamped at zero, so a total of 80
			// with a balance of 100 leaves 0 to pay.
			price -= Double.parseDouble(balanceAmount);
			price = (price <= 0) ? 0 : price;
		}
		payViews.discountText.setText("");
		if (!orderType.equals("教练")) {
			if (discounts != null && !discounts.isEmpty()) {
				String result = mApplication.getPreferenceStore().getString("isFirstOrder", "0");// 0 非首单 ；1 首单
				int firstDiscountIndex = -1;// 如果存在首单优惠的位置索引
				// If several entries mention a first-order discount, the loop keeps the index of
				// the last one.
				for (int i = 0; i < discounts.size(); i++) {
					if (discounts.get(i).getSdiscounttype().contains("首单")) {
						firstDiscountIndex = i;
					}
				}
				// For a first order the first-order discount is applied on its own, with no
				// spending threshold checked.
				if (firstDiscountIndex != -1 && "1".equals(result)) {//是首单
					price -= parseDoubleSafe(discounts.get(firstDiscountIndex).getMdismoney());
					payViews.discountText.setText(discounts.get(firstDiscountIndex).getSdiscountname());

				} else {//不是首单
					// The removal changes discounts itself, so later recalculations no longer see
					// the first-order entry.
					if (!"1".equals(result) && firstDiscountIndex != -1) {
						discounts.remove(firstDiscountIndex);
					}
					// DiscountComparator sorts by mbankfullpay, highest first, so the first
					// threshold the price meets is the largest one reached. With thresholds 200,
					// 100 and 50 and a price of 150, the 200 entry is skipped, the 100 entry's
					// mdismoney is deducted and the loop stops. The price compared here has
					// already been reduced by the card and the balance.
					Collections.sort(discounts, new DiscountComparator());
					for (int i = 0; i < discounts.size(); i++) {
						if (price >= parseDoubleSafe(discounts.get(i).getMbankfullpay())) {
							price -= parseDoubleSafe(discounts.get(i).getMdismoney());
							payViews.discountText.setText(discounts.get(i).getSdiscountname());

							break;
						}
					}
				}
			} else {
				// With no discount entries, the stored saving text is shown and nothing is
				// deducted.
				String venueSaveInfo = mApplication.getPreferenceStore().getString("venue_save_inof", "");
				payViews.discountText.setText(venueSaveInfo);
			}
		}
		// The clamp also covers the case where a discount pushes a price that was already zero
		// below zero.
		payAmount = price;
		payAmount = payAmount <= 0 ? 0 : payAmount;
		payViews.payableText.setText(payAmount + "元");
	}

	/**
	 * 计算场馆卡券的抵扣金额
	 */
	private double calcVenueDiscount(String mmoney, Double price) {
		// mmoney is read as hours covered, which is mmoney*2 half-hour units. A half-hour slot
		// adds one unit priced at price/2 and counts 1; a one-hour slot adds two units, each
		// price/2, and counts 2. Slots of any other length add their raw hours to the count but no
		// units. If the count fits within mmoney*2, the whole price is returned and the order
		// drops to zero before the other deductions. Otherwise the first mmoney*2 units in
		// PayActivity2PriceComparator order are summed. For example, mmoney "1" with one-hour
		// slots at 40 and 60 gives units 20, 20, 30 and 30 and a count of 4, which exceeds 2, so
		// two units are summed. The result is 0 when dividerPayObjs is null.
		double total = 0;
		if (payParams.dividerPayObjs != null) {
			ArrayList<Double> prices = new ArrayList<Double>();
			double totalHours = 0;
			for (VenuePayObj obj : payParams.dividerPayObjs) {
				// The hours value is reused as a unit count, which is why each branch reassigns it
				// before its loop.
				double hours = hoursBetween(obj.getTime());
				if (hours == 0.5) {
					hours = 1;
					for (int i = 0; i < hours; i++) {
						prices.add(parseDoubleSafe(obj.getPrice()) / 2);
					}
				} else if (hours == 1) {
					hours = 2;
					for (int i = 0; i < hours; i++) {
						prices.add(parseDoubleSafe(obj.getPrice()) / 2);
					}
				}
				totalHours += hours;
			}
			// Both sides are in half-hour units: mmoney "2" covers a count of 4 or less.
			if (totalHours <= parseIntSafe(mmoney) * 2) {
				return price;
			}
			Collections.sort(prices, new PayActivity2PriceComparator(this));
			total = 0;
			for (int i = 0; i < parseIntSafe(mmoney) * 2; i++) {
				total += prices.get(i);
			}
		}
		return total;
	}

	private double hoursBetween(String time) {
		// For "08:00-09:30" this returns 1.5. A string with no dash, or one whose times do not
		// parse, returns 0, which calcVenueDiscount treats as neither a half hour nor an hour.
		String parts[] = time.split("-");
		if (parts.length > 1) {
			try {
				Date endTime = timeFormat.parse(parts[1]);
				Date startTime = timeFormat.parse(parts[0]);
				long intervalMilli = endTime.getTime() - startTime.getTime();
				return (intervalMilli / (60.0 * 60 * 1000));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 提交订单
	 * 
	 * @param isBalancePay
	 *            是否是余额支付
	 * @param payType
	 *            支付方式
	 */
	protected void submitOrder(boolean isBalancePay, String payType, String code) {
		// Venue orders go through the no-refund dialog first and are the only type given code.
		// Activity orders always take the pay path, because isSignupOrPay is passed as false. A
		// null or unmatched type sends no request.
		if (orderType != null) {
			if (orderType.equals("场馆")) {
				showNoRefundDialog(isBalancePay, payType, code);
			} else if (orderType.equals("教练")) {
				submitCoachOrder(isBalancePay, payType);
			} else if (orderType.equals("活动")) {
				submitActivityJoin(false, isBalancePay, payType);
			} else if (orderType.equals("场馆培训 ")) {
				submitTrainOrder(isBalancePay, payType, "0");
			} else if (orderType.equals("教练培训")) {
				submitTrainOrder(isBalancePay, payType, "1");
			}
		}
	}

	/**
	 * 显示无法退款提示 订单成功支付经客服确认成功后，将无法退款，如有疑问请咨询客服
	 * 
	 * @param isBalancePay是否余额支付
	 * @param payType
	 *            支付类型
	 */
	private void showNoRefundDialog(final boolean isBalancePay, final String payType, final String code) {
		// Kept in a field; the confirm listener is given the submit arguments so they survive
		// until the user confirms.
		dialog = new EventInfoPopup(this);
		dialog.setTitleVisibility(View.GONE);
		dialog.setContent("\t\t亲，您的订单成功支付并经客服确认成功后，将无法退款，如有疑问请咨询客服");
		dialog.setConfirmListener(new PayActivity2SubmitClickListener(this, isBalancePay, payType, code));
		dialog.show();
	}

	private void submitCoachOrder(boolean isBalancePay, String payType) {
		// Posts "coachbooksubmit". As in every builder here, getReqMap is called before any put.
		PayActivity2CoachPayCallback callback = new PayActivity2CoachPayCallback(this, payType);
		String tk = UserSession.getInstance(getApplicationContext()).getToken();
		String uid = UserSession.getInstance(getApplicationContext()).getUserId();
		getReqMap();
		reqMap.put("appversion", "E3.0.0");
		reqMap.put("iuserid", uid);
		reqMap.put("tokenkey", tk);
		reqMap.put("ispaybybalance", isBalancePay ? "1" : "0");
		reqMap.put("paytype", payType);
		reqMap.put("icoachid", mApplication.getPreferenceStore().getString("CoachId", ""));
		reqMap.put("booktype", payParams.bookType);
		reqMap.put("ihours", payParams.hours);
		// 添加电话号码
		reqMap.put("smsmobile", payViews.phoneEdit.getText() != null ? payViews.phoneEdit.getText().toString() : "");
		if (selectedCard != null && selectedCard.getScouponsno() != null) {
			reqMap.put("scouponsno", selectedCard.getScouponsno());
		}
		// Resending the pending orderno and tnno lets a repeated submit refer to the order the
		// server already created.
		if (preOrder != null) {
			if (preOrder.getOrderno() != null) {
				reqMap.put("orderno", preOrder.getOrderno());
			}
			if (preOrder.getTnno() != null) {
				reqMap.put("tnno", preOrder.getTnno());
			}
		}
		HttpHelper.sendRequest("coachbooksubmit", callback, reqMap);
	}

	/**
	 * 培训订单
	 * 
	 * @param isBalancePay
	 * @param payType
	 */
	private void submitTrainOrder(boolean isBalancePay, String payType, String type) {
		// The training request sends the raw stored total, together with the training type and id
		// from preferences.
		String price = mApplication.getPreferenceStore().getString("ORDER_totalPrice", "0");
		String trainType = mApplication.getPreferenceStore().getString("ORDER_trainType", "0");
		String trainId = mApplication.getPreferenceStore().getString("ORDER_trainId", "0");
		OrderSubmitCallback callback = new OrderSubmitCallback(this, payType);
		String tk = UserSession.getInstance(getApplicationContext()).getToken();
		String uid = UserSession.getInstance(getApplicationContext()).getUserId();
		getReqMap();
		reqMap.put("iuserid", uid);
		reqMap.put("tokenkey", tk);
		reqMap.put("paytype", payType);
		reqMap.put("traintype", trainType);
		reqMap.put("ispaybybalance", isBalancePay ? "1" : "0");
		reqMap.put("iid", trainId);
		reqMap.put("price", price);
		reqMap.put("smsmobile", payViews.phoneEdit.getText() != null ? payViews.phoneEdit.getText().toString() : "");
		if (preOrder != null) {
			if (preOrder.getOrderno() != null) {
				reqMap.put("orderno", preOrder.getOrderno());
			}
		}
		HttpHelper.sendRequest("trainordersubmit", callback, reqMap);
	}

	/**
	 * 活动报名，或参加活动付款
	 * 
	 * @param isSignupOrPay
	 *            报名或参加活动付款
	 * @param isBalancePay
	 * @param payType
	 */
	private void submitActivityJoin(boolean isSignupOrPay, boolean isBalancePay, String payType) {
		String tokenkey = UserSession.getInstance(getApplicationContext()).getToken();
		String strUid = UserSession.getInstance(getApplicationContext()).getUserId();
		getReqMap();
		reqMap.put("iid", mApplication.getPreferenceStore().getString("HuodongId", ""));
		reqMap.put("iuserid", strUid);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("Registernum", mApplication.getPreferenceStore().getString("ORDER_huodong_Registernum", ""));
		reqMap.put("totalprice", mApplication.getPreferenceStore().getString("ORDER_totalPrice", ""));
		reqMap.put("paytype", payType);
		// In the signup branch the request is rebuilt with paytype and totalprice set to "0"; the
		// only call in this file passes false.
		if (isSignupOrPay) {// 报名
			getReqMap();
			reqMap.put("iid", mApplication.getPreferenceStore().getString("HuodongId", ""));
			reqMap.put("iuserid", strUid);
			reqMap.put("tokenkey", tokenkey);
			reqMap.put("Registernum", mApplication.getPreferenceStore().getString("ORDER_huodong_Registernum", ""));
			reqMap.put("paytype", "0");
			reqMap.put("totalprice", "0");
		}
		RegisterOrPayCallback callback = new RegisterOrPayCallback(this, isSignupOrPay, payType);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String userToken = session.getToken();
		HttpHelper.sendRequest("activityjoin", callback, reqMap);
	}

	protected void savePreOrder(ResOrderSubmit submit) {
		// Storing the result in the static preOrder makes later submits from this screen carry its
		// orderno and tnno.
		preOrder = submit;
		mApplication.getPreferenceStore().getString("preorderTime", new Date().getTime() + "");
	}

	final void showPhoneDialog() {
		View contentView = View.inflate(this, R.layout.inflate_input_phone, null);// 填写手机号码的弹窗
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(contentView);
		// The dialog is shown only while the activity is not finishing; both button listeners
		// receive the dialog so they can close it.
		if (!this.isFinishing()) {
			dialog.show();
			EditText et_phone = (EditText) contentView.findViewById(R.id.et_phone);
			Button btn_yes = (Button) contentView.findViewById(R.id.dialog_yes);
			Button btn_no = (Button) contentView.findViewById(R.id.dialog_no);
			btn_yes.setOnClickListener(new PhoneConfirmClickListener(this,et_phone,dialog));
			btn_no.setOnClickListener(new DismissDialogClickListener(this,dialog));
		}
	}

	/**
	 * 显示支付码输入对话框
	 */
	final void showPayNoDialog() {
		View contentView = View.inflate(this, R.layout.inflate_input_payno, null);// 填写支付码的弹窗
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(contentView);
		// Same guard as showPhoneDialog: the dialog is not shown once the activity is finishing.
		if (!this.isFinishing()) {
			dialog.show();
			EditText et_phone = (EditText) contentView.findViewById(R.id.et_payno);
			Button btn_yes = (Button) contentView.findViewById(R.id.dialog_payno_yes);
			Button btn_no = (Button) contentView.findViewById(R.id.dialog_payno_no);
			btn_yes.setOnClickListener(new RechargeConfirmClickListener(this,et_phone,dialog));
			btn_no.setOnClickListener(new CloseDialogClickListener(this,dialog));
		}
	}

	/**
	 * 场馆订单接口
	 * 
	 * @param isBalancePay
	 *            是否余额支付
	 * @param payType
	 *            支付类型
	 */
	final void submitVenueOrder(final boolean isBalancePay, final String payType, final String payNo) {
		// Posts "venuesordersubmit". The items parameter is the undivided venuePayObjs serialized
		// with fastjson; dividerPayObjs is used only for pricing.
		PayOrderCallback mCallback = new PayOrderCallback(this, payType);
		getReqMap();
		String strTK = UserSession.getInstance(getApplicationContext()).getToken();
		String strUserId = UserSession.getInstance(getApplicationContext()).getUserId();
		reqMap.put("iuserid", strUserId);
		reqMap.put("tokenkey", strTK);
		reqMap.put("items", JSON.toJSONString(payParams.venuePayObjs));
		reqMap.put("sporttype", "0");
		reqMap.put("ispaybybalance", isBalancePay ? "1" : "0");
		reqMap.put("paytype", payType);
		reqMap.put("payno", payNo);
		// 添加电话号码
		reqMap.put("smsmobile", payViews.phoneEdit.getText() != null ? payViews.phoneEdit.getText().toString() : "");
		if (selectedCard != null && selectedCard.getScouponsno() != null) {
			reqMap.put("scouponsno", selectedCard.getScouponsno());
		}
		if (preOrder != null) {
			if (preOrder.getOrderno() != null) {
				reqMap.put("orderno", preOrder.getOrderno());
			}
			if (preOrder.getTnno() != null) {
				reqMap.put("tnno", preOrder.getTnno());
			}
		}
		HttpHelper.sendRequest("venuesordersubmit", mCallback, reqMap);
	}

	protected OrderInfo buildPayInfo(ResOrderSubmit submit) {
		// Wraps the server response in an OrderInfo.
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.order = submit;
		return orderInfo;
	}

	/**
	 * 根据支付方式进行支付
	 * 
	 * @param result
	 */
	protected void payByTag(ResOrderSubmit result) {
		mApplication.getPreferenceStore().getString("ORDER_totalPrice", "0.00");
		// Float.parseFloat requires mbalance to be a numeric string; the value is turned back into
		// a string for the provider helpers.
		String strBalance = String.valueOf(Float.parseFloat(result.getMbalance()));
		String sportName = mApplication.getPreferenceStore().getString("ORDER_sportType", "");
		String courtName = mApplication.getPreferenceStore().getString("ORDER_name", "");
		// The checked box's tag chooses the provider; vipTag matches no branch, so no provider
		// starts for it here.
		String tag = (String) selectedPayBox.getTag();
		if (tag.equals(wechatTag)) {
			wechatPayHelper.pay(result, sportName, courtName, strBalance);
		} else if (tag.equals(alipayTag)) {
			AlipayManager alipay = new AlipayManager(this, this);
			alipay.pay(result, sportName, courtName, strBalance);
		} else if (tag.equals(unionTag)) {
			unionPayHelper.pay(result);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 1030 is the card picker, whose result carries the card as JSON under "cardinfo".
		if (requestCode == 1030) {
			if (resultCode == RESULT_OK && intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					MyCardListItemBean card = JSONObject.parseObject(bundle.getString("cardinfo"), MyCardListItemBean.class);
					if (card != null) {
						selectedCard = card;
						payViews.cardNameText.setText(selectedCard.getScouponsdesc());
						recalculatePrice();
					}
				}
				// ClearPaymentCheckListener is attached after setChecked(true), so this
				// programmatic check does not trigger it.
				if (selectedCard != null) {
					payViews.savedMoneyText.setText(String.format("%s元", selectedCard.getMmoney()));
					payViews.deleteCardImage.setVisibility(View.GONE);
					payViews.cardPayBox.setVisibility(View.VISIBLE);
					payViews.cardPayBox.setChecked(true);
					payViews.cardPayBox.setOnCheckedChangeListener(new ClearPaymentCheckListener(this));
				}
			}
		} else {// 银联支付回调
			// Every other request code is treated as a UnionPay result. "success" sends what 7 and
			// clears preOrder, and "fail" sends what 6. Any other non-empty string still sends a
			// message whose what stays 0, while a missing or empty result sends nothing.
			Bundle bundle = null;
			if (intent != null)
				bundle = intent.getExtras();
			String str = null;
			if (bundle != null)
				str = bundle.getString("pay_result");
			if (str != null && !"".equals(str)) {
				Logger.info(logTag, "pay_result:" + str);
				Logger.info(logTag, "pay_result:" + str);
				Message msg = new Message();
				if (str.equalsIgnoreCase("success")) {
					msg.what = 7;
					preOrder = null;
				} else if (str.equalsIgnoreCase("fail")) {
					msg.what = 6;
				}
				unionPayHelper.handler.sendMessage(msg);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	protected boolean isAmountZero() {
		// payAmount is clamped at zero, so this is true exactly when nothing is owed.
		return (payAmount <= 0);
	}

	/**
	 * 取消其他支付方式的勾选
	 * 
	 * @param tag
	 */
	protected void uncheckOtherPayTypes(String tag) {
		// Gives the provider boxes radio-button behaviour by unchecking every box whose key
		// differs from tag.
		for (String type : payTypeBoxes.keySet()) {
			if (type != null && !type.equals(tag)) {
				payTypeBoxes.get(type).setChecked(false);
			}
		}
	}

	private void loadData() {
		// readOrderArgs runs first because it sets orderType and payParams, which the rest of the
		// screen depends on.
		this.readOrderArgs();
		this.loadUserInfoLocal();
	}

	private void loadUserInfoLocal() {
		UserSession session = UserSession.getInstance(getApplicationContext());
		if (session != null) {
			// Prefills the SMS phone number and also stores it under "PhoneNum".
			payViews.phoneEdit.setText(session.getPhoneNum());
			mApplication.getPreferenceStore().putString("PhoneNum", session.getPhoneNum());
		}
		fetchUserInfo();
	}

	private void fetchUserInfo() {
		// The "usrinfo" query is sent only when CommonUtils reports that no login is needed.
		if (!CommonUtils.needLogin(mApplication)) {
			BalanceQueryCallback mCallback = new BalanceQueryCallback(this);// 用户信息查询
			String strTK = UserSession.getInstance(getApplicationContext()).getToken();
			String id = UserSession.getInstance(getApplicationContext()).getUserId();
			getReqMap();
			reqMap.put("iuserid", id);
			reqMap.put("tokenkey", strTK);
			HttpHelper.sendRequest("usrinfo", mCallback, reqMap);
		}
	}

	private void readOrderArgs() {
		orderType = mApplication.getPreferenceStore().getString("orderType_sel", "");// 订单类型：场馆、教练、活动
		Bundle bundle = this.getIntent().getExtras();
		// payParams is created only when extras exist, and parseBundle writes into it.
		if (bundle != null) {
			payParams = new PayParams();
			parseBundle(bundle);
		}
	}

	private void parseBundle(Bundle bundle) {
		// A blank orderType skips all order binding, leaving the order views empty.
		if (orderType != null && orderType.trim().length() > 0) {
			payParams.orderDescs = bundle.getStringArrayList("orderdes");
			Serializable s = bundle.getSerializable("payobjs");
			if (orderType.equals("场馆")) {// 提交 payobjs
				payParams.venuePayObjs = (List<VenuePayObj>) s;
				s = bundle.getSerializable("dividerpayobjs");
				payParams.dividerPayObjs = (List<VenuePayObj>) s;
			} else if (orderType.equals("教练")) {// 提交参数 booktype,ihours
				payParams.bookType = bundle.getString("booktype");
				payParams.hours = bundle.getString("ihours");
			} else if (orderType.equals("教练培训") || orderType.equals("场馆培训 ")) {
				// Training orders read their description straight from the Intent rather than from
				// the bundle.
				payParams.trainOrderDes = this.getIntent().getStringExtra("trainOrderDes");
			}
			bindOrderInfo();
			fillDescTable(orderViews.descTable, payParams.orderDescs);
			orderViews.totalPriceText.setText(mApplication.getPreferenceStore().getString("ORDER_totalPrice", "") + "元");
		}
	}

	/**
	 * 绑定订单信息
	 */
	private void bindOrderInfo() {
		orderViews.nameText.setText(mApplication.getPreferenceStore().getString("ORDER_name", ""));
		orderViews.addressText.setText(mApplication.getPreferenceStore().getString("ORDER_address", ""));
	}

	/**
	 * 填充订单描述数据
	 * 
	 * @param tb
	 * @param descs
	 */
	private void fillDescTable(TableLayout tb, List<String> descs) {
		// Each description becomes one table row, split on single spaces into cells, so "Sat
		// 08:00-09:00 40" yields three cells; a double space yields an empty cell.
		TableRow row;
		if (descs != null && descs.size() > 0) {
			for (String str : descs) {
				row = addRow(tb);
				String strs[] = str.split(" ");
				for (int i = 0; i < strs.length; i++) {
					addCell(row).setText(strs[i]);
				}
			}
		}
	}

	/**
	 * 表格页列视图
	 * 
	 * @param row
	 * @return
	 */
	private TextView addCell(TableRow row) {
		// A weight of 1 on every cell gives the cells equal widths.
		TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
		TextView txv = new TextView(row.getContext());
		row.addView(txv, params);
		return txv;
	}

	/**
	 * 添加表格行
	 * 
	 * @param tb
	 * @return
	 */
	private TableRow addRow(TableLayout tb) {
		TableRow row = new TableRow(tb.getContext());
		row.setPadding(2, 2, 2, 2);
		TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		tb.addView(row, tableRowParams);
		return row;
	}

	private void initViews() {
		this.bindOrderViews();
		this.bindPayViews();
		this.bindPayTypeViews();
		topBar = (CustomActionBar) findViewById(R.id.topBar);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		notifyText = (TextView) findViewById(R.id.tv_notify_pay2);
	}

	private void bindPayTypeViews() {
		// Setting the view tag to the same string as the map key is what lets payByTag recover the
		// provider from selectedPayBox.
		payViews.wechatBox = (CheckBox) findViewById(R.id.wechat_pay_radiobtn);
		payViews.alipayBox = (CheckBox) findViewById(R.id.alipay_radio_btn);
		payViews.unionBox = (CheckBox) findViewById(R.id.union_radio_btn);
		payViews.vipBox = (CheckBox) findViewById(R.id.vip_radio_btn);
		payTypeBoxes.put(wechatTag, payViews.wechatBox);
		payTypeBoxes.put(alipayTag, payViews.alipayBox);
		payTypeBoxes.put(unionTag, payViews.unionBox);
		payTypeBoxes.put(vipTag, payViews.vipBox);

		payViews.wechatBox.setTag(wechatTag);
		payViews.alipayBox.setTag(alipayTag);
		payViews.unionBox.setTag(unionTag);
		payViews.vipBox.setTag(vipTag);
	}

	/**
	 * 支付信息控件绑定
	 */
	private void bindPayViews() {
		payViews.phoneEdit = (EditText) findViewById(R.id.telNumEditText);
		payViews.changeTelText = (TextView) findViewById(R.id.changeTelTextView);
		payViews.balanceNameText = (TextView) findViewById(R.id.balanceNameTextView);
		payViews.balanceValueText = (TextView) findViewById(R.id.balance_value_textview);
		payViews.balanceCheckBox = (CheckBox) findViewById(R.id.isBalancePayCheckBox);
		payViews.cardNameText = (TextView) findViewById(R.id.tv_card_name);
		payViews.savedMoneyText = (TextView) findViewById(R.id.tv_saved_money_card_pay);
		payViews.deleteCardImage = (ImageView) findViewById(R.id.imgv_delete_card_pay);
		payViews.cardPayBox = (CheckBox) findViewById(R.id.cb_card_pay);
		payViews.payableText = (TextView) findViewById(R.id.payableTextView);
		payViews.discountText = (TextView) findViewById(R.id.tv_discount_pay_venue);
	}

	/**
	 * 绑定订单信息控件
	 */
	private void bindOrderViews() {
		orderViews.nameText = (TextView) findViewById(R.id.name_textview);
		orderViews.addressText = (TextView) findViewById(R.id.address_textview);
		orderViews.descTable = (TableLayout) findViewById(R.id.tablelayout);
		orderViews.totalPriceText = (TextView) findViewById(R.id.totalPriceTextView);
	}

	@Override
	public void onPaySuccess(OrderInfo info) {
		// Clearing preOrder on success stops onDestroy from saving the finished order for a later
		// ContinuePay.
		preOrder = null;
		showSubmitSuccessDialog();
	}

	@Override
	public void onPayFailure(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pending order's orderno, tnno and validatecode are saved to preferences for a later
		// ContinuePay launch; the static field is then cleared either way.
		if (preOrder != null) {
			mApplication.getPreferenceStore().putString("preOrderNo", preOrder.getOrderno());
			mApplication.getPreferenceStore().putString("preTnno", preOrder.getTnno());
			mApplication.getPreferenceStore().putString("preVailcode", preOrder.getValidatecode());
		}
		preOrder = null;
	}

	private void loadLocalState() {
		Bundle bundle = getIntent().getExtras();
		// The notice is visible by default; setupListeners hides it for non-venue orders.
		notifyText.setVisibility(View.VISIBLE);
		if (bundle != null) {
			String str = bundle.getString("fromAct");
			// A ContinuePay launch rebuilds preOrder from the saved values, so the next submit
			// reuses that order number.
			if (str != null && "ContinuePay".equals(str)) {
				preOrder = new ResOrderSubmit();
				String no = mApplication.getPreferenceStore().getString("preOrderNo", (String) null);
				preOrder.setOrderno(no);
				String tno = mApplication.getPreferenceStore().getString("preTnno", (String) null);
				preOrder.setTnno(tno);
				String vailcode = mApplication.getPreferenceStore().getString("preVailcode", (String) null);
				preOrder.setValidatecode(vailcode);
			}
		}

		// The "[]" default parses to an empty list, so discounts is non-null unless the stored
		// JSON parses to null.
		discounts = JSONArray.parseArray(mApplication.getPreferenceStore().getString("VenueDiscount", "[]"), VenueListDiscountBean.class);
	}

	private int parseIntSafe(String intStr) {
		// Returns 0 for null or "", while Integer.parseInt throws NumberFormatException on
		// decimals such as "10.5".
		if (intStr != null && !"".equals(intStr)) {
			return Integer.parseInt(intStr);
		}
		return 0;
	}

	private double parseDoubleSafe(String doubleStr) {
		// Returns 0 for null or "", so a missing amount or threshold counts as zero.
		if (doubleStr != null && !"".equals(doubleStr)) {
			return Double.parseDouble(doubleStr);
		}
		return 0;
	}

	/**
	 * 订单提交成功提示对话框
	 */
	private void showSubmitSuccessDialog() {
		BaseDialogBuilder builder = new BaseDialogBuilder(this);
		builder.hideTitle();
		builder.setMessageText("\t\t你的订单已提交成功，正在处理中！如有疑问请拨打客服电话进行咨询：400-000-0000\n客服服务时间：09:00-21:00");
		builder.addPositiveButton("联系客服", new CallServicePhoneClickListener(this));
		builder.addNegativeButton("我知道了", new DismissAndOpenClickListener(this));
		// The dialog cannot be cancelled, so only its two buttons close it.
		builder.applyCancelable(false);
		builder.create().show();
	}

	/*
	 * 支付费用参数存储
	 */
	class PayParams {
		/**
		 * Filled by parseBundle; which fields are set depends on orderType, and the rest stay
		 * null.
		 */
		List<VenuePayObj> venuePayObjs;
		List<VenuePayObj> dividerPayObjs;// 拆分之后的数据
		ArrayList<String> orderDescs;// 订单描述list
		String bookType;
		String hours;// 教练订单时间
		String trainOrderDes;// 培训订单描述
	}

	/**
	 * 订单信息
	 * 
	 */
	class OrderInfoViews {
		TextView nameText;
		TextView addressText;
		TableLayout descTable;
		TextView totalPriceText;
	}

	/*
	 * 优惠排序
	 */
	class DiscountComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			// compare(50, 100) returns 100 - 50 = 50, so higher thresholds sort first; the
			// difference is truncated to int, so thresholds less than 1 apart compare as equal.
			return compareBankFullPay((VenueListDiscountBean) lhs, (VenueListDiscountBean) rhs);
		}

		public int compareBankFullPay(VenueListDiscountBean lhs, VenueListDiscountBean rhs) {
			return (int) (parseDoubleSafe(rhs.getMbankfullpay()) - parseDoubleSafe(lhs.getMbankfullpay()));
		}
	}

	/*
	 * 支付方式视图
	 */
	class PayViews {
		/**
		 * Bound in bindPayViews and bindPayTypeViews during initViews, before any other method
		 * here reads these views.
		 */
		EditText phoneEdit;// 接收短信的手机号
		TextView changeTelText;// 修改号码
		TextView balanceNameText;// 余额名称
		TextView balanceValueText;// 余额值
		TextView cardNameText;// 卡券名称
		TextView savedMoneyText;// 卡券抵扣的金额
		ImageView deleteCardImage;// 取消使用卡券的操作
		CheckBox cardPayBox;// 选择卡券支付
		CheckBox balanceCheckBox;// 余额支付复选框
		TextView discountText;// 优惠信息
		TextView payableText;// 应付金额
		CheckBox wechatBox;// 微信支付
		CheckBox alipayBox, unionBox, vipBox;
	}

}
