/*
 * Shows the user's wallet totals (balance, card count, points and event income) and opens the
 * matching screen when one of the four rows is tapped. The balance request is sent in onResume
 * rather than onCreate. As a result, the figures reload each time the screen comes back into view,
 * for example after returning from the balance screen or the card list. showBalance fills the four
 * texts from the reply and substitutes a zero value for any missing field.
 */
package com.valsavia.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.model.pay.result.UserBalanceBean;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;

public class MyPocketActivity extends StatisticsActivity {

	private CustomActionBar actionBar;
	private TextView balanceText;
	private TextView cardText;
	private TextView countText;
	private TextView eventText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pocket);

		bindViews();
		setupBar();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, after onCreate has bound the views.
		loadBalance();
	}
	
	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topbar_usercenter);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		cardText = (TextView) findViewById(R.id.tv_card_my_pocket);
		countText = (TextView) findViewById(R.id.tv_count);
		eventText = (TextView) findViewById(R.id.tv_event_my_pocket);
	}
	
	private void setupBar() {
		actionBar.setTitleName("我的钱包");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PocketBackClickListener(this));
		actionBar.setRightButton("创建球会", View.GONE, null);
	}
	
	private void loadBalance() {
		PocketBalanceCallback h = new PocketBalanceCallback(this);
		
		UserSession us = UserSession.getInstance(this.getApplicationContext());
		String userid = us.getUserId();
		String tokenKey = us.getTokenKey();
		
		getReqMap();
		reqMap.put("iuserid", userid);
		reqMap.put("tokenkey", tokenKey);
		
		HttpHelper.sendRequest("getusrbalance", h, reqMap);
	}

	final void showBalance(UserBalanceBean ubb) {
		// Null or empty fields fall back to a zero value; for example, an empty balance shows as
		// "0.00" with its unit suffix.
		this.balanceText.setText(String.format("%s元", orDefault(ubb.balance, "0.00")));
		this.cardText.setText(String.format("%s张", orDefault(ubb.icardqty, "0")));
		this.countText.setText(String.format("%s分", orDefault(ubb.point, "0")));
		this.eventText.setText(String.format("%s元", orDefault(ubb.mincome, "0.00")));
	}
	
	/**
	 * Public with a single View parameter, which is the form an android:onClick attribute in a
	 * layout requires. Any id outside the four cases does nothing.
	 */
	public void pocketClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.ll_balance_my_pocket:
			i = new Intent(this, MyBalanceActivity.class);
			startActivity(i);
			break;
			
		case R.id.ll_card_my_pocket:
			i = new Intent(this, MyCardListActivity.class);
			startActivity(i);
			break;
			
		case R.id.ll_count_my_pocket:
			Navigator.startMyPoint(this);
			break;
			
		case R.id.ll_event_my_pocket:
			Navigator.startEventIncome(this);
			break;
		}
	}
	
	private String orDefault(String str, String defaultValue) {
		// Empty text counts as missing here, not only null.
		if (str == null || "".equals(str)) {
			return defaultValue;
		}
		return str;
	}
}
