/*
 * Shows the outcome screen after a payment, driven by a "bundle" extra that holds orderno, result,
 * booktype, validatecode and an optional orderdes list. With no validation code the content stays
 * hidden and a "deliverysuccess" request reports the result, and its callback receives this
 * activity. With a code, the content is shown at once with the stored phone number and the code,
 * and the back key then also navigates home.
 */
package com.valsavia.model.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valsavia.account.UserSession;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.List;

/***
 * 
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private String orderNo;
	private String result;
	private String bookType;
	TextView successText, failText;
	TextView phoneText, validateCodeText;
	String validateCode;
	private TextView orderNoText;
	private LinearLayout orderDesLayout;
	private List<String> orderDescList;
	/**
	 * Set only when a validation code was passed; it makes back navigation go home first.
	 */
	boolean showValidateCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay_success);
		this.findViewById(R.id.main_sv).setVisibility(View.GONE);
		// getBundleExtra returns null when there is no "bundle" extra, and the next line would
		// then throw, so every caller must supply it.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		this.orderNo = bundle.getString("orderno");
		this.result = bundle.getString("result");
		this.bookType = bundle.getString("booktype");
		validateCode = bundle.getString("validatecode");
		// Unchecked cast of whatever is stored under "orderdes"; if the key is absent the list is
		// null and no description rows are added.
		orderDescList = (List<String>) bundle.get("orderdes");
		// initViews must follow the reads above because it writes orderNo and the description list
		// into the views.
		initViews();
		initListeners();
		if (validateCode == null) {
			sendDeliveryConfirm(orderNo, result, bookType);
		} else {
			// initViews hid the scroll content, the note and both status texts, so this branch
			// shows again only the ones it needs.
			this.findViewById(R.id.main_sv).setVisibility(View.VISIBLE);
			this.findViewById(R.id.tv_order_note).setVisibility(View.VISIBLE);
			showValidateCode = true;
			successText.setVisibility(View.VISIBLE);
			failText.setVisibility(View.GONE);
			// The phone number comes from the app preference store and is empty if none was saved.
			String phone = mApplication.getPreferenceStore().getString("PhoneNum", "");
			phoneText.setText("您的手机号: " + phone);
			validateCodeText.setText("您的验证码: " + validateCode);
		}
	}

	/** 初始化界面控件 */
	private void initViews() {
		setTitle("支付成功");
		successText = (TextView) this.findViewById(R.id.tv_ordersuccess);
		failText = (TextView) this.findViewById(R.id.tv_orderfail);
		phoneText = (TextView) this.findViewById(R.id.tv_phone);
		validateCodeText = (TextView) this.findViewById(R.id.tv_validatecode);
		orderDesLayout = (LinearLayout) this
				.findViewById(R.id.ll_orderdescontent);
		orderNoText = (TextView) this.findViewById(R.id.tv_orderno);

		successText.setVisibility(View.GONE);
		failText.setVisibility(View.GONE);
		phoneText.setText("");
		validateCodeText.setText("");
		orderNoText.setText(orderNo);
		orderDesLayout.removeAllViews();
		if (orderDescList != null) {
			for (String des : orderDescList) {
				TextView tv = (TextView) View.inflate(this,
						R.layout.inflate_order_des, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are scaled by the integer density: with density 3 each row sits 15 px
				// from the left and 30 px below the one before.
				params.setMargins(5 * DisplayUtils.getDensity(this), 10 * DisplayUtils.getDensity(this), 0, 0);
				tv.setLayoutParams(params);
				tv.setText(des);
				orderDesLayout.addView(tv);
			}
		}
		this.findViewById(R.id.tv_order_note).setVisibility(View.GONE);
	}

	/** 初始化监听方法 */
	private void initListeners() {
		setLeftBtn(new PaySuccessActivityCloseListener(this), R.drawable.bg_status_left_goback);
		this.findViewById(R.id.btn_confirm).setOnClickListener(new PaySuccessActivityDoneListener(this));
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	private void sendDeliveryConfirm(String orderNo, String result,
			String booktype) {
		this.getReqMap();
		String tokenKey = UserSession.getInstance(getApplicationContext()).getTokenKey();
		String iuserid = UserSession.getInstance(getApplicationContext()).getUserId();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("orderno", orderNo);
		reqMap.put("result", result);
		reqMap.put("booktype", booktype);
		HttpHelper.sendRequest("deliverysuccess",
				new PaySuccessActivityDeliveryCallback(this), reqMap);
	}

	/** 按下手机回退键后 */
	@Override
	public void onBackPressed() {
		if (showValidateCode) {
			// Navigation home happens first, and super.onBackPressed still runs afterwards.
			Navigator.backToHome((Context) this);
		}
		super.onBackPressed();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The analytics resume and pause calls are paired across the lifecycle so time on this
		// screen is counted.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
