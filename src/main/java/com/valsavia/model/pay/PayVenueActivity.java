/*
 * Shows the payment confirmation screen for a venue booking and submits the order. It reads the
 * order, discounts and member number that earlier screens left in the preference store, then
 * builds the detail rows and works out the amount due from the total price, an optional coupon
 * card, the account balance and the discount list. Checkbox, dialog and request callbacks are
 * helper listener classes that call back into methods here. On submit, an order request goes to
 * "venuesordersubmitnew"; startPay then hands the response to the pay class chosen by the checked
 * pay-way box's tag. A cached "VenueOrderNo" marks an order that is already submitted but unpaid:
 * it locks the remark and phone fields and makes Back offer to cancel that order.
 */
package com.valsavia.model.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.payment.AlipayManager;
import com.valsavia.payment.OrderInfo;
import com.valsavia.payment.PayCallback;
import com.valsavia.payment.UnionPayManager;
import com.valsavia.payment.WeChatPay;
import com.valsavia.account.UserSession;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.pay.result.PayVenueBean;
import com.valsavia.model.venue.result.VenueListDiscountBean;
import com.valsavia.model.venue.result.VenueOrderDetailListBean;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.popup.EditContentPopup;
import com.valsavia.widget.popup.EventInfoPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PayVenueActivity extends BaseActivity implements View.OnClickListener,
		PayCallback {

	private CustomActionBar actionBar;
	private TextView dateText;
	private LinearLayout orderDetailContainer;
	TextView remarkText;
	TextView phoneText;
	/**
	 * Balance as a string, parsed with Double.parseDouble in refreshPrice when the balance box is
	 * checked, so it must always hold a number; it starts at "0".
	 */
	String balanceAmount = "0";
	TextView balanceText;
	CheckBox balanceCheckBox;
	private LinearLayout cardLayout;
	TextView cardNameText;
	TextView savedMoneyText;
	CheckBox cardCheckBox;
	ImageView deleteCardImage;

	MyCardListItemBean selectedCard; // 当前选择的卡
	public List<VenueListDiscountBean> discountList; // 优惠列表
	private TextView discountText;
	private TextView needPayText;
	/**
	 * Amount still to pay after all deductions, set in initViews and refreshPrice and clamped to 0
	 * or more; isPayAmountZero reads it to decide whether a pay way is required.
	 */
	private double payAmount = 0.00;

	private CheckBox wechatCheckBox;

	private CheckBox alipayCheckBox;
	private CheckBox unionCheckBox;

	/**
	 * Maps each pay-type code to its checkbox so that setupPayWayChecks and uncheckOtherPayWays
	 * can loop over all three boxes by key.
	 */
	private HashMap<String, CheckBox> payWayBoxes = new HashMap<String, CheckBox>();

	private TextView totalText;
	TextView submitText;
	EventInfoPopup tipDialog;
	
	private LinearLayout payWayLayout;
	private RelativeLayout phoneLayout;

	/**
	 * Pay-way box currently chosen; onClick refuses to submit while it is null unless the amount
	 * is zero or a member number exists, and startPay reads its tag.
	 */
	CheckBox selectedPayWayBox;
	/**
	 * These codes are both the payWayBoxes keys and the checkbox tags, and they are sent as
	 * "paytype"; the tags set in setupPayWayChecks repeat the same literals, so both places must
	 * change together.
	 */
	private final String wechatType = "3"; // 微信
	private final String alipayType = "1";// 支付宝
	private final String unionType = "2"; // 银联
	private final String noneType = "0"; // 组合支付(无）

	PayVenueBean payVenueBean;
	/**
	 * Static, so the last submitted order is shared by every instance of this screen; it is
	 * cleared when a payment succeeds.
	 */
	public static ResOrderSubmit orderSubmit;

	String vipNo;
	private String venueOrderInfo;
	private String venueOrderDetail;
	/**
	 * Kept in a field, not a local, so that onActivityResult can forward the pay result to its
	 * handler after the pay screen returns.
	 */
	private UnionPayManager payHandler;

	EditContentPopup inputDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: cached values must be loaded before initViews reads vipNo and
		// venueOrderDetail, and views must be bound before any setText.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_venue);
		loadCache();
		bindViews();
		initStepViews();
		requestUserInfo();
		initViews();
	}

	private void loadCache() {
		// Missing keys default to "", and the discount key defaults to "[]" so that an absent list
		// parses to an empty list rather than failing.
		vipNo = mApplication.getPreferenceStore().getString("vipNo", "");
		venueOrderInfo = mApplication.getPreferenceStore().getString("VenueOrderInfo", "");
		venueOrderDetail = mApplication.getPreferenceStore().getString("venueOrderDetail", "");
		discountList = JSONArray.parseArray(mApplication.getPreferenceStore().getString("VenueDiscount", "[]"), VenueListDiscountBean.class);
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_venue_pay);
		dateText = (TextView) findViewById(R.id.tv_date_pay_venue_order);
		orderDetailContainer = (LinearLayout) findViewById(R.id.ll_order_detail_venue_pay);
		remarkText = (TextView) findViewById(R.id.tv_remark_pay_venue_order);
		phoneText = (TextView) findViewById(R.id.tv_phone_num_pay_venue_order);
		
		balanceText = (TextView) findViewById(R.id.balance_value_textview);
		balanceCheckBox = (CheckBox) findViewById(R.id.cb_is_balance_pay);
		cardLayout = (LinearLayout) findViewById(R.id.ll_card_pay_venue);
		cardNameText = (TextView) findViewById(R.id.tv_card_name);
		savedMoneyText = (TextView) findViewById(R.id.tv_saved_money_card_pay);
		cardCheckBox = (CheckBox) findViewById(R.id.cb_card_pay);
		deleteCardImage = (ImageView) findViewById(R.id.imgv_delete_card_pay);
		discountText = (TextView) findViewById(R.id.tv_discount_pay_venue);
		needPayText = (TextView) findViewById(R.id.tv_need_pay_venue);
		
		wechatCheckBox = (CheckBox) findViewById(R.id.wechat_pay_radiobtn);
		alipayCheckBox = (CheckBox) findViewById(R.id.alipay_radio_btn);
		unionCheckBox = (CheckBox) findViewById(R.id.union_radio_btn);
		
		totalText = (TextView) findViewById(R.id.tv_total_venue_order_second);
		submitText = (TextView) findViewById(R.id.tv_submit_venue_order_color);;
		payWayLayout = (LinearLayout) findViewById(R.id.ll_pay_way_pay_venue);;
		
		phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone_pay_venue);
	}

	private void initStepViews() {
		ImageView imgPre = (ImageView) findViewById(R.id.imgv_pre_pay);
		TextView textPre = (TextView) findViewById(R.id.tv_pre_pay);
		ImageView imgCur = (ImageView) findViewById(R.id.imgv_pay);
		TextView textCur = (TextView) findViewById(R.id.tv_pay);

		imgPre.setImageResource(R.drawable.img_step_done);
		imgCur.setImageResource(R.drawable.img_step_yes);
		textPre.setTextSize(14);
		textCur.setTextSize(16);
		// Marks the earlier step as done and enlarges and colours the current step label.
		textCur.setTextColor(getResources().getColor(R.color.home_color));
	}

	// 请求获取用户信息
	private void requestUserInfo() {
		PayVenueActivityBalanceCallback reqcallback = new PayVenueActivityBalanceCallback(
				this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String iuserid = session.getUserId();
		String tokenkey = session.getTokenKey();

		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);

		// Result goes to PayVenueActivityBalanceCallback; this request only sends the session user
		// id and token key.
		HttpHelper.sendRequest("usrinfo", reqcallback, reqMap);
	}

	private void initViews() {
		actionBar.setTitleName("支付确认");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PayVenueActivityBackListener(this));
		actionBar.setRightButton("创建球会", 
				View.GONE, 
				null);
		
		dateText.setText(mApplication.getPreferenceStore().getString("VenueDate", ""));
		addOrderDetailViews();
		remarkText.setText(mApplication.getPreferenceStore().getString("venueOrderRemark", ""));
		phoneText.setText(UserSession.getInstance(mApplication).getMobile());

		String totalPrice = mApplication.getPreferenceStore().getString("ORDER_totalPrice", "0");
		totalText.setText(String.format("￥%s", totalPrice));
		needPayText.setText(String.format("%s元", totalPrice));
		// Seeds payAmount from the raw total; refreshPrice right after replaces it with the
		// discounted figure.
		payAmount = Double.parseDouble(totalPrice);
		refreshPrice();

		setupPayWayChecks();

		// With a member number the pay-way, balance, card and amount-due sections are hidden and
		// the member number is shown instead; onClick then lets the order go through without a pay
		// way.
		if (vipNo != null && !"".equals(vipNo)) {
			TextView titlePayWayText = (TextView) findViewById(R.id.tv_show_pay_way);
			titlePayWayText.setText("支付方式");
			payWayLayout.setVisibility(View.GONE);

			findViewById(R.id.yue_container).setVisibility(View.GONE);
			cardLayout.setVisibility(View.GONE);
			findViewById(R.id.line_card).setVisibility(View.GONE);

			findViewById(R.id.ll_needpay_venue_pay).setVisibility(View.GONE);

			LinearLayout vipNoLayout = (LinearLayout) findViewById(R.id.ll_pay_by_vip);
			TextView text = (TextView) findViewById(R.id.tv_vip_no);

			text.setText(vipNo);
			vipNoLayout.setVisibility(View.VISIBLE);
		}
		// updateEditable runs after these listeners are set, so for an existing order it can
		// remove the remark and phone listeners again.
		cardLayout.setOnClickListener(this);
		remarkText.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);

		updateEditable();
	}

	private void addOrderDetailViews() {
		// parent is used only to give the inflated rows layout params; it is never shown, because
		// inflate is called with attachToRoot false.
		LinearLayout v, parent = new LinearLayout(this);
		List<VenueOrderDetailListBean> listw = new ArrayList<VenueOrderDetailListBean>();
		if(venueOrderDetail == null) {
			return;
		}
		List<VenueOrderDetailListBean> orderDetailList = JSONArray
				.parseArray(venueOrderDetail, VenueOrderDetailListBean.class);
		if (orderDetailList == null || orderDetailList.isEmpty())
			return;
		List<VenueOrderDetailListBean> listp = new ArrayList<VenueOrderDetailListBean>();
		List<VenueOrderDetailListBean> listv = new ArrayList<VenueOrderDetailListBean>();
		// Details are split by site type: entries equal to "普通" go to the normal group and all
		// others to the VIP group, each with its own header row.
		for(VenueOrderDetailListBean value : orderDetailList){
			if("普通".equals(value.getSsitetype())){
				listp.add(value);
			}else{
				listv.add(value);
			}
		}
		if(listp.size()>0){
			View view = LayoutInflater.from(this).inflate(R.layout.layout_venue_order_detail, parent, false);
			TextView style = (TextView) view.findViewById(R.id.tv_style_title);
			TextView tim = (TextView) view.findViewById(R.id.tv_style_content);
			TextView cou = (TextView) view.findViewById(R.id.tv_style_count);
			style.setText("场地：");
			tim.setText("普通场");
			// The header's site count is taken from the group's first entry only.
			cou.setText(String.format("%s片", listp.get(0).getIsiteqty()));
			orderDetailContainer.addView(view);
			for (int i = 0; i < listp.size(); i++) {
				v = new LinearLayout(this);
				View view2 = LayoutInflater.from(this).inflate(R.layout.layout_venue_order_detail, v, false);
				TextView style2 = (TextView) view2.findViewById(R.id.tv_style_title);
				TextView tim2 = (TextView) view2.findViewById(R.id.tv_style_content);
				TextView cou2 = (TextView) view2.findViewById(R.id.tv_style_count);
				TextView mmony2 = (TextView) view2.findViewById(R.id.tv_style_price);
				style2.setText("时间：");
				// Rows after the first hide the "时间：" label with INVISIBLE, not GONE, so they keep
				// its space and the time columns stay aligned.
				if(i!=0){
					style2.setVisibility(View.INVISIBLE);
				}
				tim2.setText(new StringBuffer().append(listp.get(i).getStimefrom()).append("-").append(listp.get(i).getStimeto()));
				cou2.setText(String.format("%s小时",listp.get(i).getIhours()));
				mmony2.setText(String.format("%s元/小时",listp.get(i).getMprice()));
				orderDetailContainer.addView(view2);
			}
		}
		if(listv.size()>0){
			View view = LayoutInflater.from(this).inflate(R.layout.layout_venue_order_detail, parent, false);
			TextView style = (TextView) view.findViewById(R.id.tv_style_title);
			TextView tim = (TextView) view.findViewById(R.id.tv_style_content);
			TextView cou = (TextView) view.findViewById(R.id.tv_style_count);
			style.setText("场地：");
			tim.setText("VIP场");
			cou.setText(String.format("%s片", listv.get(0).getIsiteqty()));
			orderDetailContainer.addView(view);
			for (int i = 0; i < listv.size(); i++) {
				View view3 = LayoutInflater.from(this).inflate(R.layout.layout_venue_order_detail, parent, false);
				TextView style3 = (TextView) view3.findViewById(R.id.tv_style_title);
				TextView tim3 = (TextView) view3.findViewById(R.id.tv_style_content);
				TextView cou3 = (TextView) view3.findViewById(R.id.tv_style_count);
				TextView mmony3 = (TextView) view3.findViewById(R.id.tv_style_price);
				style3.setText("时间：");
				if(i!=0){
					style3.setVisibility(View.INVISIBLE);
				}
				tim3.setText(new StringBuffer().append(listv.get(i).getStimefrom()).append("-").append(listv.get(i).getStimeto()));
				cou3.setText(String.format("%s小时",listv.get(i).getIhours()));
				mmony3.setText(String.format("%s元/小时",listv.get(i).getMprice()));
				orderDetailContainer.addView(view3);
			}
		}
	}

	private void setupPayWayChecks() {
		balanceCheckBox.setOnCheckedChangeListener(new PayVenueActivityCheckListener(this));
		
		payWayBoxes.put(wechatType, wechatCheckBox);
		payWayBoxes.put(alipayType, alipayCheckBox);
		payWayBoxes.put(unionType, unionCheckBox);

		
		// startPay picks the pay class from these tags, so each tag must equal the map key used
		// for the same box.
		wechatCheckBox.setTag("3");
		alipayCheckBox.setTag("1");
		unionCheckBox.setTag("2");
		
		Set<String> keys = payWayBoxes.keySet();
		Iterator<String> keyIter = keys.iterator();
		while (keyIter.hasNext()) {
			String key = keyIter.next();
			// Each box gets its own listener carrying its type code, so the handler knows which
			// way was picked.
			payWayBoxes.get(key).setOnCheckedChangeListener(
					new PayVenueActivityCheckedListener(this,
							key));
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks that ClickThrottle reports as repeats for this view id are dropped before any
		// dialog opens or any request is sent.
		if (ClickThrottle.isRepeatClick(view.getId())) {
			return;
		}

		switch (view.getId()) {
		case R.id.rl_phone_pay_venue:		//点击手机号码,弹出栏
			inputDialog = new EditContentPopup(this);
			inputDialog.setHint("请填写手机号码");
			inputDialog.setTitle("手机号码");
			inputDialog.setNumberInput();
			inputDialog.setSingleLine();
			inputDialog.setContent(phoneText.getText().toString());
			inputDialog.setConfirmListener(new PayVenueActivityPhoneListener(this));
			inputDialog.show();
			break;
		case R.id.tv_remark_pay_venue_order:		//点击备注,弹出栏
			inputDialog = new EditContentPopup(this);
			inputDialog.setContent(remarkText.getText().toString());
			inputDialog.setHint("请填写备注");
			inputDialog.setTitle("备注");
			inputDialog.setConfirmListener(new PayVenueActivityInputListener(this));
			inputDialog.show();
			break;
		case R.id.ll_card_pay_venue:		//点击优惠卡券
			// Parses the cached total with Double.valueOf; a missing key gives "", which would
			// throw NumberFormatException here.
			Navigator.toSelectCard(PayVenueActivity.this, Double
					.valueOf(mApplication.getPreferenceStore().getString("ORDER_totalPrice", "")),
					1);
			break;
		case R.id.tv_submit_venue_order_color:		//点击提交订单
			// Submitting needs a phone that passes CommonUtils.isMobileNo; after that, a pay way
			// is needed only when something is still owed and no member number is set.
			if (!CommonUtils.isMobileNo(phoneText.getText().toString())) {		
				showToast("请填写手机号", Toast.LENGTH_SHORT);
				return;
			}
			if(!isPayAmountZero() && (vipNo == null || "".equals(vipNo)) 
					&& selectedPayWayBox == null) {
				Toast.makeText(PayVenueActivity.this, "请选择支付方式！", Toast.LENGTH_SHORT)
					.show();
				return;
			}
			showSubmitTip();
			break;
		default:
			break;
		}
	}

	private void showSubmitTip() {
		tipDialog = new EventInfoPopup(this);
		tipDialog.setTitleVisibility(View.GONE);
		tipDialog.setContent("\t\t温馨提示：订单提交后，"
				+ "将进行预付款操作，订单确认后后台自动扣款，预定不成功则原路退回所付款项，订单确认后不可被取消、修改。");
		tipDialog.setConfirmListener(new PayVenueActivitySubmitListener(this));
		tipDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择卡券返回
		if (requestCode == 1030) {
			if (resultCode == RESULT_OK && data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					MyCardListItemBean card = JSONObject.parseObject(bundle
							.getString("cardinfo"), MyCardListItemBean.class);
					if (card != null) {
						selectedCard = card;
						cardNameText.setText(selectedCard.getScouponsdesc());
						refreshPrice();
					}
				}
				// Runs even when no bundle came back, so it shows whatever card was chosen before.
				showCardSelected();
			}
		} else {
		    Bundle bundle = null;
		    if (data != null) {
			bundle = data.getExtras();
		    }
		    String result = null;
		    if (bundle != null) {
			result = bundle.getString("pay_result");
		    }
		    // "success" sends what=7 and clears orderSubmit, and "fail" sends what=6; any other
		    // non-empty result sends a Message whose what stays at its default of 0.
		    if (result != null && !"".equals(result)) {
			Message msg = new Message();
			if (result.equalsIgnoreCase("success")) {
			    // 支付成功
			    msg.what = 7;
			    orderSubmit = null;
			} else if (result.equalsIgnoreCase("fail")) {
			    // 支付失败
			    msg.what = 6;
			}
			if (payHandler != null) {
				payHandler.handler.sendMessage(msg);
			}
		    }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showCardSelected() {
		if (selectedCard != null) {
			// Coupons of type "76" show no saved amount, since their deduction depends on booked
			// hours and not on a fixed sum.
			if ("76".equals(selectedCard.getIcouponstype())) {
				savedMoneyText.setText("");
			} else {
				savedMoneyText.setText(String.format("%s元", selectedCard.getMmoney()));
			}
			deleteCardImage.setVisibility(View.GONE);
			cardCheckBox.setVisibility(View.VISIBLE);
			cardCheckBox.setChecked(true);
			// The listener is attached after setChecked(true), so this programmatic check is not
			// delivered to the new listener.
			cardCheckBox.setOnCheckedChangeListener(new PayVenueActivityUncheckListener(this));
		}
	}

	/**
	 * Sorts discounts by full-pay threshold, highest first: for thresholds 200 and 100, compare
	 * returns 200 - 100 = 100 > 0 for (100, 200), so 200 comes first.
	 */
	class DiscountComparator implements Comparator {
		public int compareByBankFullPay(VenueListDiscountBean c1,
				VenueListDiscountBean c2) {
			double price1 = parseDoubleOrZero(c1.getMbankfullpay());
			double price2 = parseDoubleOrZero(c2.getMbankfullpay());
			// The difference is cast to int, so thresholds less than 1 apart, such as 100.5 and
			// 100.2, compare as equal.
			return (int) (price2 - price1);
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			VenueListDiscountBean c1 = (VenueListDiscountBean) lhs, c2 = (VenueListDiscountBean) rhs;
			return compareByBankFullPay(c1, c2);
		}
	}

	/**
	 * 计算所有优惠后的金额
	 */
	final void refreshPrice() {
		// Starts again from the cached total on every call, so deductions never stack across
		// calls; the "ORDER_totalPrice" key must hold a number here.
		Double price = Double.parseDouble(mApplication.getPreferenceStore().getString("ORDER_totalPrice", ""));
		if (selectedCard != null) {
			// 类型为76的卡券按场地时长抵扣，其余卡券满额减
			if (selectedCard.getIcouponstype() != null
					&& "76".equals(selectedCard
							.getIcouponstype())) {
				price = price
						- computeCouponDeduction(selectedCard.getMmoney(), price);
			} else {
				// Threshold and reduction go through parseIntOrZero; e.g. total 200 with mfullfee
				// "150" and mfulldiv "20" gives 180.
				if (price >= parseIntOrZero(selectedCard.getMfullfee())) {
					price = price
							- parseIntOrZero(selectedCard.getMfulldiv());
				}
			}
		}
		
		// 使用余额抵扣
		if (balanceCheckBox.isChecked()) {
			// E.g. 180 minus a balance of "50" gives 130; any result at or below zero becomes 0.
			price = price - Double.parseDouble(balanceAmount);
			if (price <= 0) {
				price = 0.0;
			}
		}

		discountText.setText(""); // 清空优惠名称

		// 优惠减免
		if (discountList != null && !discountList.isEmpty()) {
			// 检查是否有首单可用
			boolean useFirstOrder = false;
			int firstOrderDiscountIndex = -1;
			String isFirstOrder = mApplication.getPreferenceStore().getString("isFirstOrder", "0");

			for (int i = 0; i < discountList.size(); i++) {
				// If several entries contain "首单", the last one wins, because the index is
				// overwritten on each match.
				if (discountList.get(i).getSdiscounttype().contains("首单")) {
					firstOrderDiscountIndex = i;
				}
			}
			// A first-order discount applies only when the "isFirstOrder" flag is "1"; it is
			// subtracted with no threshold check, and every other discount is then skipped.
			if (firstOrderDiscountIndex != -1 && "1".equals(isFirstOrder)) {
				useFirstOrder = true;
				price -= parseDoubleOrZero(discountList.get(
						firstOrderDiscountIndex).getMdismoney());

				// 显示优惠名称
				discountText.setText(discountList.get(firstOrderDiscountIndex)
						.getSdiscountname());
			}

			if (!useFirstOrder) {
				// 按满额金额从大到小排序
				if (!"1".equals(isFirstOrder) && firstOrderDiscountIndex != -1) {
					// Removes the first-order entry from the shared discountList itself, so it
					// stays gone for all later refreshPrice calls.
					discountList.remove(firstOrderDiscountIndex);
				}
				java.util.Collections.sort(discountList, new DiscountComparator());

				// After sorting, only the first discount whose threshold the price reaches is
				// applied: for price 130 with thresholds 200 (minus 30) and 100 (minus 10), 200
				// fails and 100 matches, giving 120.
				for (int p = 0; p < discountList.size(); p++) {
					if (price >= parseDoubleOrZero(discountList.get(p).getMbankfullpay())) {
						price -= parseDoubleOrZero(discountList.get(p).getMdismoney());
						// 显示优惠名称
						discountText.setText(discountList.get(p)
								.getSdiscountname());
						break;
					}
				}
			}
		} else {
			// With no discount list, the cached "venue_save_inof" text is shown instead, and no
			// amount is deducted.
			String savedInfo = mApplication.getPreferenceStore().getString("venue_save_inof", "");

			discountText.setText(savedInfo);
		}
		payAmount = price;
		if(payAmount <= 0) {
			payAmount = 0.0;
		}
		// 更新价格显示
		needPayText.setText(new StringBuilder(String.valueOf(payAmount)).append("元").toString());
	}

	/*
	 * 计算卡券可抵扣的金额：把所有场地拆成半小时单价，排序后累加前 discount*2 个；
	 * 总时长不超过卡券可抵扣时长时，抵扣全部费用
	 */
	private double computeCouponDeduction(String discount, double totalFee) {
		// discount is the coupon's mmoney, read as whole hours; totalFee is the price after no
		// other deduction, and its full value is returned when the coupon covers the entire
		// booking.
		double deduction = 0;

		List<VenueOrderDetailListBean> orderDetailList = new ArrayList<VenueOrderDetailListBean>();
		if(venueOrderDetail == null) {
			return 0;
		}
		orderDetailList = JSONArray
				.parseArray(venueOrderDetail, VenueOrderDetailListBean.class);
		if (orderDetailList == null || orderDetailList.isEmpty()) {
			return 0;
		}

		// 计算购买总时间（半小时数）
		double total = 0.0;
		VenueOrderDetailListBean orderDetail;
		for (int i = 0; i < orderDetailList.size(); i++) {
			orderDetail = orderDetailList.get(i);
			int q = parseIntOrZero(orderDetail.getIsiteqty());
			double w = parseDoubleOrZero(orderDetail.getIhours());
			// Counts half-hours: sites × hours × 2; e.g. 1 site for 2 h plus 2 sites for 1 h gives
			// 4 + 4 = 8.
			total += q * w * 2;
		}

		// 总时长不超过卡券可抵扣时长，则抵扣全部费用
		if (total <= parseIntOrZero(discount) * 2) {
			return totalFee;
		}

		// 生成半小时价格列表
		List<Double> priceList = new ArrayList<Double>();
		double currentPrice, // 每小时场地费
		hourPrice; // 半小时场地费
		for (int j = 0; j < orderDetailList.size(); j++) {
			orderDetail = orderDetailList.get(j);

			int siteCount = parseIntOrZero(orderDetail.getIsiteqty());
			// 场地使用小时数
			double mfullfee = parseDoubleOrZero(orderDetail.getIhours());

			for (int m = 0; m < siteCount; m++) {
				// Adds one entry per site per half-hour, each half the hourly mprice; e.g. mprice
				// 80 gives four entries of 40 for one site over 2 h.
				for (int n = 0; n < mfullfee * 2; n++) {
					currentPrice = parseDoubleOrZero(orderDetail.getMprice());
					hourPrice = currentPrice / 2;

					priceList.add(hourPrice);
				}
			}
		}
		// Sort order comes from PayVenueActivityPriceComparator; the loop below then sums the
		// first discount*2 entries, e.g. the first 6 of the 8 above.
		java.util.Collections.sort(priceList, new PayVenueActivityPriceComparator(this));

		// 累加前 discount*2 个半小时价格
		for (int i = 0; i < parseIntOrZero(discount) * 2; i++) {
			deduction += priceList.get(i);
		}

		return deduction;
	}

	protected void uncheckOtherPayWays(String current) {
		Set<String> set = payWayBoxes.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Unchecks every box except the current code; the null check skips a null key.
			if (key != null && !key.equals(current)) {
				payWayBoxes.get(key).setChecked(false);
			}
		}
	}

	protected boolean isPayAmountZero() {
		return payAmount <= 0 ? true : false;
	}

	final void submitOrder(boolean useBalance, String payWay, String cardNo) {
		// The submit button is disabled before the request, so a second tap cannot send the order
		// twice while this one is pending.
		submitText.setEnabled(false);
		PayVenueActivityOrderCallback reqcallback = new PayVenueActivityOrderCallback(
				this, payWay);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String tokenKey = session.getTokenKey();
		
		// An empty string, not null, is sent when no card is chosen or the card has no number.
		String scouponsno = "";
		if (selectedCard != null && selectedCard.getScouponsno() != null) {		//获取选择的卡编号 (scouponsno)
			scouponsno = selectedCard.getScouponsno();
		}
		
		String orderno = mApplication.getPreferenceStore().getString("VenueOrderNo", "");
		String sremark = "";
		if (remarkText.getText() != null) {
			sremark = remarkText.getText().toString();
		}
		String ddate = mApplication.getPreferenceStore().getString("VenueDate", "");
		String ivenuesid = mApplication.getPreferenceStore().getString("VenueId", "");

		getReqMap();
		reqMap.put("iuserid", userId);	//用户ID
		reqMap.put("tokenkey", tokenKey);	//用户登录令牌
		reqMap.put("ivenuesid", ivenuesid);	//场馆ID
		reqMap.put("ddate", ddate);	//预订日期
		reqMap.put("paytype", payWay);	//支付类型(微信3，支付宝1，银联2)
		reqMap.put("isusebalance", useBalance ? "1" : "0");		//是否使用余额（1是；0否）
		// vipNo comes from the cache with a default of "", so a non-member sends an empty member
		// number.
		reqMap.put("svenuesmemberno", vipNo);	//会员号
		reqMap.put("scouponsno", scouponsno);	//卡券编号
		reqMap.put("smsmobile", phoneText.getText().toString());	//手机号码
		reqMap.put("sremark", sremark);	//备注信息
		reqMap.put("orderno", orderno);	//订单号
		reqMap.put("data", venueOrderInfo);		//订单数据

		HttpHelper.sendRequest("venuesordersubmitnew", reqcallback, reqMap);
	}

	// 已有订单号时禁止修改备注和手机号
	final void updateEditable() {
		// 通过查看缓存中是否有订单号来判断是否处于未支付状态
		String cachedOrderNo = mApplication.getPreferenceStore().getString("VenueOrderNo", "");
		// A cached order number means the order was already submitted but not paid, so the remark
		// and phone can no longer be changed.
		if (!"".equals(cachedOrderNo)) {
			remarkText.setOnClickListener(null);
			phoneLayout.setOnClickListener(null);
		}
	}

	protected void saveOrderSubmit(ResOrderSubmit order) {
		orderSubmit = order;
		mApplication.getPreferenceStore().getString("preorderTime",
				String.valueOf(new Date().getTime()));
	}

	protected OrderInfo createPayResult(ResOrderSubmit order) {
		OrderInfo result = new OrderInfo();
		result.order = order;
		return result;
	}

	protected void startPay(PayVenueBean payVenue) {
		if (payVenue.errinfo == null) { // 没有错误信息才是支付信息，否则出错
			mApplication.getPreferenceStore().getString("ORDER_totalPrice", "0.00");
			// Parses the server fee as a float and prints it back, so "12" is sent on as "12.0".
			String money = String.valueOf(Float.parseFloat(payVenue.getMfeebal()));
			String sportstype = mApplication.getPreferenceStore().getString("ORDER_sportType", "");
			String bodystr = mApplication.getPreferenceStore().getString("ORDER_name", "");
			
			// Needs selectedPayWayBox to be non-null; the tag string picks which pay class handles
			// the order.
			String payWay = (String) selectedPayWayBox.getTag();
			if (payWay.equals(wechatType)) {
				// 微信支付
				new WeChatPay(PayVenueActivity.this, this).pay(
						payVenue.getResOrder(), sportstype, bodystr, money);
			} else if (payWay.equals(alipayType)) {
				// 支付宝支付
				new AlipayManager(PayVenueActivity.this, this).pay(
						payVenue.getResOrder(), sportstype, bodystr, money);
			} else if (payWay.equals(unionType)) {
				// 银联支付
				payHandler = new UnionPayManager(PayVenueActivity.this, this);
				payHandler.pay(payVenue.getResOrder());
			}
		}
	}

	@Override
	public void onPaySuccess(OrderInfo orderInfo) {
		// Clears the shared orderSubmit before showing the success dialog.
		orderSubmit = null;
		showOrderSubmittedDialog();
	}

	@Override
	public void onPayFailure(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Null and "" give 0; any other text must be a plain integer, since Integer.parseInt throws
	 * NumberFormatException on text such as "150.5".
	 */
	private int parseIntOrZero(final String text) {
		if (text == null || "".equals(text)) {
			return 0;
		} else {
			return Integer.parseInt(text);
		}
	}

	/**
	 * Null and "" give 0; any other text goes to Double.parseDouble, so text that is not a number
	 * throws NumberFormatException.
	 */
	private double parseDoubleOrZero(final String text) {
		if (text == null || "".equals(text)) {
			return 0;
		} else {
			return Double.parseDouble(text);
		}
	}

	private void showOrderSubmittedDialog() {
		BaseDialogBuilder dialog = new BaseDialogBuilder(this);
		dialog.hideTitle();
		dialog.setMessageText("\t\t你的订单已提交成功，正在处理中！如有疑问请拨打客服电话进行咨询：400-000-0000\n客服服务时间：09:00-21:00");
		dialog.addPositiveButton("确定", new PayVenueActivityOkListener(this));
		dialog.addNegativeButton("取消", new PayVenueActivityCancelDialogListener(this));
		// Not cancelable, so the dialog can only be left through one of its two buttons.
		dialog.applyCancelable(false);
		dialog.create().show();
	}

	final void showCancelOrderDialog() {
		BaseDialogBuilder dialog = new BaseDialogBuilder(this);
		dialog.hideTitle();
		dialog.setMessageText("是否撤销该订单？");
		// "确认撤销" goes to PayVenueActivityCancelOrderListener and "稍后支付" to
		// PayVenueActivityExitListener; the dialog cannot be dismissed any other way.
		dialog.addPositiveButton("确认撤销", new PayVenueActivityCancelOrderListener(this));
		dialog.addNegativeButton("稍后支付",new PayVenueActivityExitListener(this));
		dialog.applyCancelable(false);
		dialog.create().show();
	}

	protected void cancelOrder(String orderno) {
		PayVenueActivityCmdCallback reqcallback = new PayVenueActivityCmdCallback(this);

		UserSession session = UserSession.getInstance(getApplicationContext());
		String iuserid = session.getUserId();
		String tokenkey = session.getTokenKey();

		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("orderno", orderno);

		// Asks the server to close the given order; the response goes to
		// PayVenueActivityCmdCallback.
		HttpHelper.sendRequest("venuesorderclose", reqcallback, reqMap);
	}

	@Override
	public void onBackPressed() {
		// Back is intercepted only while a cached order number exists; without one the screen
		// closes normally.
		if (!"".equals(mApplication.getPreferenceStore().getString("VenueOrderNo", ""))) {
			showCancelOrderDialog();
		} else {
			super.onBackPressed();
		}
	}
	

}
