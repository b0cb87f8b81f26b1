/*
 * Recharges the user's account either with an e-coupon number or with an amount paid through a
 * chosen channel. Creation requests the current balance, then binds the views, tags the channel
 * check boxes with type codes and wires the listeners. Tapping submit checks the active mode and
 * sends a "recharge" request through a callback that receives this activity. payByType passes the
 * public orderSubmit to the WeChat, Alipay or UnionPay client, and a reported success clears
 * orderSubmit and closes the screen.
 */
package com.valsavia.model.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.account.UserSession;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.payment.AlipayManager;
import com.valsavia.payment.OrderInfo;
import com.valsavia.payment.PayCallback;
import com.valsavia.payment.UnionPayManager;
import com.valsavia.payment.WeChatPay;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

import java.util.HashMap;

/**
 * 充值
 * 
 * */
public class PayActivity extends BaseActivity implements View.OnClickListener,
		PayCallback {
	/**
	 * payByType calls methods on this without a null check, so it must hold the order before a
	 * channel is started; onPaySuccess resets it to null.
	 */
	public ResOrderSubmit orderSubmit;

	private CustomActionBar actionBar;
	private LinearLayout dzqLayout;
	EditText dzqNoEdit;
	RadioButton dzqCheck;
	private LinearLayout moneyLayout;
	LinearLayout moneyContentLayout;
	EditText amountEdit;
	RadioButton moneyCheck;
	CheckBox yqshCheck;
	CheckBox wechatCheck, alipayCheck, unionCheck;
	/**
	 * The channel box currently chosen; its trimmed tag is sent as the pay type on submit, and
	 * submit is refused with a toast while this is null.
	 */
	CheckBox selectedCheck;
	String pendingType;
	TextView submitText;

	private TextView noticeText;
	private RelativeLayout yqshLayout;
	/**
	 * couponType is the pay type passed for e-coupon recharges; moneyType is also written into the
	 * request as paytype.
	 */
	private final String balanceType = "3", alipayType = "1",
			unionType = "2", couponType = "4",moneyType = "0";
	private HashMap<String, CheckBox> 
			checkBoxByType = new HashMap<String, CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_layout);
		
		loadBalance();// 加载余额
		initViews();
		initTagsAndClick();
		initListeners();
		// Static flag on the home screen class, set to true every time this screen is created.
		HomeOtherActivity.needsRefresh = true;
	}

	/** 初始化界面控件 */
	private void initViews() {

		// actionbar
		actionBar = (CustomActionBar) this.findViewById(R.id.topBar);

		// 电子券充值
		dzqLayout = (LinearLayout) this.findViewById(R.id.dzq_linear);
		dzqNoEdit = (EditText) this.findViewById(R.id.dzq_no_edt);
		dzqCheck = (RadioButton) this.findViewById(R.id.isdzq_ckbox);
		
		// 金额充值
		moneyLayout = (LinearLayout) this.findViewById(R.id.money_linear);
		moneyCheck = (RadioButton) this.findViewById(R.id.ismoney_ckbox);
		moneyContentLayout = (LinearLayout) this.findViewById(R.id.money_content_linear);
		amountEdit = (EditText) this.findViewById(R.id.amount_edt);
		yqshCheck = (CheckBox) this.findViewById(R.id.yqsh_pay_radiobtn);
		yqshLayout = (RelativeLayout) this.findViewById(R.id.rl_yqsh);
		wechatCheck = (CheckBox) this.findViewById(R.id.wechat_pay_radiobtn);
		alipayCheck = (CheckBox) this.findViewById(R.id.alipay_radio_btn);
		unionCheck = (CheckBox) this.findViewById(R.id.union_radio_btn);

		noticeText = (TextView) this.findViewById(R.id.tv_notice_content);
		submitText = (TextView) this.findViewById(R.id.tv_submit_pay);
	}

	/** 初始化各种标志类型和点击监听 */
	private void initTagsAndClick() {

		// Each tag is a pay type code and the same codes key checkBoxByType; on submit a checked
		// alipay box, for example, yields "1".
		yqshCheck.setTag("6");
		wechatCheck.setTag("3");
		alipayCheck.setTag("1");
		unionCheck.setTag("2");

		checkBoxByType.put("6", yqshCheck);
		checkBoxByType.put("3", wechatCheck);
		checkBoxByType.put("1", alipayCheck);
		checkBoxByType.put("2", unionCheck);

		// Only the submit text uses this activity as click handler, so onClick handles just
		// tv_submit_pay.
		submitText.setOnClickListener(this);

	}

	/** 初始化监听方法 */
	private void initListeners() {
		actionBar.setTitleName("账户充值");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
		actionBar.setRightText("", View.GONE, null);
		actionBar.setRightImage(R.drawable.img_right_dot, View.GONE, null);

		// Row clicks and radio-button changes for both recharge modes go to separate listener
		// instances that each receive this activity.
		dzqLayout.setOnClickListener(new PayActivityBalanceClickListener(this));
		dzqCheck.setOnCheckedChangeListener(new PayActivityPointsCheckedListener(this));
		moneyLayout.setOnClickListener(new PayActivityPointsClickListener(this));
		moneyCheck.setOnCheckedChangeListener(new PayActivityBalanceCheckedListener(this));
		initCheckListeners();
	}

	private void initCheckListeners() {
		// Each channel box gets its own checked-change listener bound to this activity.
		yqshCheck.setOnCheckedChangeListener(new PayActivityCouponCheckedListener(this));
		wechatCheck.setOnCheckedChangeListener(new PayActivityRechargeCheckedListener(this));
		alipayCheck.setOnCheckedChangeListener(new SelectFirstCheckListener(this));
		unionCheck.setOnCheckedChangeListener(new SelectSecondCheckListener(this));
	}

	/**
	 * Submits the recharge request.
	 * 
	 * @param rechargeMoney the amount to recharge
	 * @param rechargeNo    the e-coupon number, sent as account when not empty
	 * @param paytype       the payment type of the recharge
	 */
	private void submitRecharge(final String rechargeMoney,
			final String rechargeNo, final String paytype) {
		// The button is disabled before the request goes out, so further taps cannot send a second
		// recharge; this method never re-enables it.
		submitText.setEnabled(false);

		// The callback is built with this request's amount and pay type; e-coupon submits pass "0"
		// as the amount.
		final PayActivityRechargeCallback callback = new PayActivityRechargeCallback(this,
				rechargeMoney, paytype);
		UserSession session = UserSession.getInstance(getApplicationContext());
		final String userId = session.getUserId();
		final String tokenKey = session.getTokenKey();
		// The return value is ignored; the call is made for its effect on the inherited reqMap
		// before entries are added.
		this.getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("price", rechargeMoney);
		reqMap.put("paytype", paytype);
		// The account entry is added only for a non-empty coupon number; amount recharges pass ""
		// and so send no account.
		if(!"".equals(rechargeNo)){
			reqMap.put("account", rechargeNo);
		}
		reqMap.put("paytype", moneyType);
		HttpHelper.sendRequest("recharge", callback, reqMap);
	}

	/** 根据支付方式确定支付流程 */
	final void payByType(String payType) {
		// "3" starts WeChat, and the if/else-if that follows covers "1" (Alipay) and "2"
		// (UnionPay), so each code starts at most one client, and any other code, such as the "6"
		// tag, starts none.
		if ("3".equals(payType)) {
			new WeChatPay(this, this).pay(orderSubmit, "17动", "充值",
					orderSubmit.getMbalancepay());
		}
		if (payType.equals("1")) {
			new AlipayManager(this, this).pay(orderSubmit, "17动", "充值",
					orderSubmit.getMbalancepay());
		} else if (payType.equals("2")) {
			new UnionPayManager(this, this).pay(orderSubmit);
		}
	}

	@Override
	public void onPaySuccess(OrderInfo orderInfo) {
		// Success shows a toast, drops the order and finishes without setting a result for the
		// caller.
		Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
		orderSubmit = null;
		finish();
	}

	@Override
	public void onPayFailure(String errMsg) {
	}

	/** 请求得到余额信息 */
	private void loadBalance() {
		// Sends the user id and token key as "getusrbalance"; the balance reaches the screen only
		// through this callback.
		final PayActivityBalanceCallback balanceCallback = new PayActivityBalanceCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		final String userId = session.getUserId();
		final String tokenKey = session.getTokenKey();
		this.getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		HttpHelper.sendRequest("getusrbalance", balanceCallback, reqMap);
	}

	final void showNotice(String notice) {
		// Null and empty notices both hide the view rather than show an empty line; any other
		// string is shown as given.
		if (notice == null || "".equals(notice)) {
			noticeText.setVisibility(View.GONE);
			
		} else {
			noticeText.setVisibility(View.VISIBLE);
			noticeText.setText(notice);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_submit_pay://立即充值
			// The keyboard is hidden on every submit tap, before validation, so it also closes
			// when only a toast follows.
			CommonUtils.hideSoftInput(this);
			// The e-coupon mode is tested first, so it wins if both radio buttons are checked;
			// with neither checked the tap does nothing beyond hiding the keyboard.
			if (dzqCheck.isChecked()) {
				final String rechargeNo = dzqNoEdit.getText().toString()
						.trim();
				// Example: " ab12 " trims to "ab12" and is sent with amount "0", account "ab12"
				// and type couponType "4"; a blank entry only shows a toast.
				if (rechargeNo.length() > 0) {
					// 提交充值
					submitRecharge("0", rechargeNo, couponType);
				} else {
					showToast("请输入电子券号", Toast.LENGTH_SHORT);
				}

			} else if (moneyCheck.isChecked()) {
				final String money = amountEdit.getText().toString().trim();
				if (money.length() > 0) {
					// The amount is neither parsed nor range-checked here; any non-blank text,
					// e.g. "50" with the alipay box selected, becomes submitRecharge("50", "",
					// "1").
					if (selectedCheck == null) {
						showToast("请选择支付方式", Toast.LENGTH_SHORT);
						return;
					}
					submitRecharge(money, "", selectedCheck.getTag().toString().trim());
				} else {
					showToast("请输入充值金额~~", Toast.LENGTH_SHORT);
				}

			}
			break;
		default:
			break;
		}
	}

}
