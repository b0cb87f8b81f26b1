/*
 * Pays an existing order whose number arrives in the "orderNo" intent extra; without that extra
 * the screen only shows an upgrade toast and sets up nothing else. Otherwise it binds views, maps
 * the three channel check boxes to type codes and requests the order details. showOrderInfo fills
 * in the title, price and remark, and only then attaches the submit handler. Submit sends a
 * "customeweborderpay" request, startPay passes the converted order to the chosen channel client,
 * and on success PaySuccessActivity opens with the order number before this screen finishes.
 */
package com.valsavia.model.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.pay.result.PayCommonResult;
import com.valsavia.payment.AlipayManager;
import com.valsavia.payment.OrderInfo;
import com.valsavia.payment.PayCallback;
import com.valsavia.payment.UnionPayManager;
import com.valsavia.payment.WeChatPay;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 订单支付
 */
public class PayCommonActivity extends BaseActivity implements
		View.OnClickListener, PayCallback {

	private CustomActionBar actionBar;
	private TextView titleText, priceText, remarkText;
	TextView submitText;
	/**
	 * The channel clients are kept in fields; unionPay must stay referenced because
	 * onActivityResult forwards UnionPay's result to its handler.
	 */
	private WeChatPay wechatPay;
	private UnionPayManager unionPay;
	private AlipayManager alipayPay;

	/**
	 * The chosen channel box; its tag is the pay type sent on submit, and submit is refused with a
	 * toast while this is null.
	 */
	CheckBox selectedCheck;
	private String orderNo;
	private CheckBox wechatCheck, alipayCheck, unionCheck;
	private final String wechatType = "3", alipayType = "1", unionType = "2";
	private HashMap<String, CheckBox> checkBoxByType = new HashMap<String, CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_common);

		readOrderNo();

		// With no order number the views are never looked up and submitText never gets a listener,
		// so the screen stays inert.
		if (orderNo == null || "".equals(orderNo)) {
			Toast.makeText(PayCommonActivity.this, "您的应用不是最新版本，该功能暂不可用，请升级到最新版本后重试",
					Toast.LENGTH_SHORT).show();

		} else {
			initViews();
			initPayTypes();
			loadOrderInfo();
		}
	}

	/**
	 * 读取包含的订单号
	 */
	private void readOrderNo() {
		// orderNo stays null when the intent has no extras, which onCreate treats the same as an
		// empty number.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.orderNo = bundle.getString("orderNo");
		}
	}

	/** 初始化界面 */
	private void initViews() {
		actionBar = (CustomActionBar) this.findViewById(R.id.bar_pay_common);
		titleText = (TextView) this.findViewById(R.id.tv_title_pay_common);
		priceText = (TextView) this.findViewById(R.id.tv_price_pay_common);
		remarkText = (TextView) this.findViewById(R.id.tv_remark_pay_common);

		wechatCheck = (CheckBox) this.findViewById(R.id.wechat_pay_radiobtn);

		alipayCheck = (CheckBox) this.findViewById(R.id.alipay_radio_btn);
		unionCheck = (CheckBox) this.findViewById(R.id.union_radio_btn);
		submitText = (TextView) this
				.findViewById(R.id.tv_submit_pay_common);
	}

	private void initPayTypes() {
		actionBar.setTitleName("支付");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PayCommonActivityCloseListener(this));
		actionBar.setRightText("创建球会", View.GONE, null);

		// Keys are the same pay type codes set as tags below, so a box's tag and its map key
		// agree.
		checkBoxByType.put("3", wechatCheck);

		checkBoxByType.put("1", alipayCheck);
		checkBoxByType.put("2", unionCheck);

		wechatCheck.setTag("3");
		alipayCheck.setTag("1");
		unionCheck.setTag("2");

		// Each box gets a listener carrying its own key; HashMap iteration order is unspecified,
		// which does not matter because each listener is independent.
		Iterator<String> keys = checkBoxByType.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			checkBoxByType.get(key).setOnCheckedChangeListener(
					new PayCommonActivityCheckListener(this, key));
		}
	}

	/**
	 * Unchecks every box whose key differs from selectedType and leaves the chosen one as it is,
	 * never checking a box itself; example: "1" unchecks the "3" and "2" boxes.
	 */
	protected void selectPayType(String selectedType) {
		Iterator<String> keys = checkBoxByType.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			if (null != key) {
				if (!selectedType.equals(key)) {
					checkBoxByType.get(key).setChecked(false);
				}
			}
		}
	}

	/** 发送订单请求 */
	private void loadOrderInfo() {
		// Sends the order number with the user's id and token as "customeweborderinfo"; the
		// response goes to a callback that receives this activity.
		final PayCommonActivityCallback orderInfoCallback = new PayCommonActivityCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		final String userId = session.getUserId();
		final String tokenKey = session.getTokenKey();
		this.getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("orderno", this.orderNo);
		HttpHelper.sendRequest("customeweborderinfo", orderInfoCallback, reqMap);

	}

	protected void showOrderInfo(PayCommonResult result) {
		titleText.setText(result.ordername);
		priceText.setText(result.mfeemoney);
		remarkText.setText(result.sremark);
		// Submit becomes clickable only here, after the order details have been shown.
		submitText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickThrottle reports as repeats for this view id are ignored before any other
		// check.
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		
		case R.id.tv_submit_pay_common:
			if (selectedCheck == null) {
				showToast("请选择支付方式", Toast.LENGTH_SHORT);
				return;
			}
			String selectedType = selectedCheck.getTag().toString();
			submitPay(selectedType);
			break;

		default:
			break;
		}

	}

	private void submitPay(final String paytype) {
		// Disabled before the request goes out so further taps cannot send a second payment
		// request; this method never re-enables it.
		submitText.setEnabled(false);
		final PayCommonActivityPayCallback callback = new PayCommonActivityPayCallback(this,
				paytype);
		UserSession session = UserSession.getInstance(getApplicationContext());
		final String userId = session.getUserId();
		final String tokenKey = session.getTokenKey();
		this.getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("orderno", orderNo);
		reqMap.put("paytype", paytype);
		HttpHelper.sendRequest("customeweborderpay", callback, reqMap);
	}

	protected void startPay(String paytype, PayCommonResult result) {
		// WeChat and Alipay get the order's getMbalance value as the amount plus the order name;
		// "3" is tested alone while "1" and "2" share an if/else-if, so one code starts at most
		// one client.
		ResOrderSubmit orderSubmit = result.toOrderSubmit();
		if ("3".equals(paytype)) {
			wechatPay = new WeChatPay(this, this);
			wechatPay.pay(orderSubmit, "活动", result.ordername,
					orderSubmit.getMbalance());
		}
		if (paytype.equals("1")) {
			alipayPay = new AlipayManager(this, this);
			alipayPay.pay(orderSubmit, "活动", result.ordername,
					orderSubmit.getMbalance());
		} else if (paytype.equals("2")) {
			unionPay = new UnionPayManager(this, this);
			unionPay.pay(orderSubmit);
		}
	}

	@Override
	public void onPaySuccess(OrderInfo orderInfo) {
		showToast("支付成功！", Toast.LENGTH_SHORT);
		// 支付成功页向服务器确认（deliverysuccess）
		Bundle bundle = new Bundle();
		// PaySuccessActivity reads this bundle from the "bundle" extra; with no "validatecode" key
		// it takes its delivery-confirmation path and sends booktype as null.
		bundle.putString("orderno", orderNo);
		bundle.putString("result", "success");
		startActivity(new Intent(this, PaySuccessActivity.class).putExtra("bundle", bundle));
		finish();
	}

	@Override
	public void onPayFailure(String errMsg) {
		// A failure only shows the message; the screen stays open.
		showToast(errMsg, Toast.LENGTH_SHORT);
	}

	/**
	 * <p>
	 * 处理银联手机支付控件返回的支付结果
	 * </p>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle = null;
		/**
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		if (data != null) {
			bundle = data.getExtras();
		}
		String str = null;
		if (bundle != null) {
			str = bundle.getString("pay_result");
		}

		// Maps success, fail and cancel, ignoring case, to message codes 7, 6 and 8; any other
		// non-empty string leaves what at its default 0. The message reaches UnionPay's handler
		// only if startPay created unionPay in this instance.
		if (str != null && !"".equals(str)) {
			Message handlerMsg = new Message();
			if (str.equalsIgnoreCase("success")) {
				handlerMsg.what = 7;
			} else if (str.equalsIgnoreCase("fail")) {
				handlerMsg.what = 6;
			} else if (str.equalsIgnoreCase("cancel")) {
				handlerMsg.what = 8;
			}
			if (unionPay != null) {
				unionPay.handler.sendMessage(handlerMsg);
			}

		}

		// super runs for every result, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
