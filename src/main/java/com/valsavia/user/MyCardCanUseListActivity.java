/*
 * Lets the user pick one of their coupons to apply to a pending payment and returns it to the
 * calling screen as a result. onCreate reads the fee and payment kind from the intent, wires the
 * pull-to-refresh list and the buttons, then fetches the coupon list through HttpHelper. showCards
 * refills the list object the adapter already holds, so the adapter sees the new contents. A tap
 * checks the coupon against the stored fee and payment kind, and only a coupon that passes is
 * serialized to JSON and returned with RESULT_OK. Card numbers that are typed in or scanned are
 * sent to the registration action.
 */
package com.valsavia.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.user.adapter.MyCardListAdapter;
import com.valsavia.user.result.MyCardListBean;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.common.Base64Util;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCardCanUseListActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, OnRefreshListener<ListView> {

	/**
	 * The prefix is final, so it is assigned here; handleScanResult accepts only scanned text that
	 * starts with it.
	 */
	public MyCardCanUseListActivity() {
		cardUrlPrefix = "http://www.cards.example/edownload.htm?cardno=";
	}

	private CustomActionBar actionBar;
	PullToRefreshListView cardList;
	private TextView emptyView;
	EditText cardNoInput;
	private TextView submitButton;
	private ImageView scanButton;
	
	private MyCardListAdapter cardAdapter;
	private List<MyCardListItemBean> cardItems = new ArrayList<MyCardListItemBean>();
	
	/**
	 * These are the defaults when the intent carries no extras. With payFor at -1,
	 * isCouponApplicable never returns true, so every tap on a coupon is rejected.
	 */
	private double curFee = 9999;
	private int payFor = -1;

	private final String cardUrlPrefix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_card_can_use);

		readIntentExtras();
		bindViews();
		setupViews();
		loadCards();
	}

	/**
	 * Overwrites both defaults whenever any extras exist. A missing key then yields the Bundle
	 * defaults of 0.0 and 0, not the field defaults.
	 */
	private void readIntentExtras() {
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		if (extras != null) {
			curFee = extras.getDouble("curfee");
			payFor = extras.getInt("payfor");
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_can_use_my_card);
		cardList = (PullToRefreshListView) findViewById(R.id.ptrlv_can_use_my_card);
		emptyView = (TextView) findViewById(R.id.tv_nosource_show);
		cardNoInput = (EditText) findViewById(R.id.edt_add_my_card);
		submitButton = (TextView) findViewById(R.id.tv_submit_my_card);
		scanButton = (ImageView) findViewById(R.id.imgv_search_my_card);
	}

	private void setupViews() {
		actionBar.setTitleName("可用卡券");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new CardCanUseConfirmClickListener(this));
		actionBar.setRightButton("创建球会", View.GONE, null);
		
		cardList.setEmptyView(emptyView);
		cardList.setOnRefreshListener(this);
		cardList.setMode(Mode.PULL_FROM_START);
		// curFee is read here, after readIntentExtras has run, so onCreate must read the extras
		// before setting up the views.
		cardAdapter = new MyCardListAdapter(cardItems, this, curFee, DisplayUtils.getScreenWidth(this));
		cardList.setAdapter(cardAdapter);
		cardList.setOnItemClickListener(this);

		submitButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
	}

	/**
	 * Requests the list with fixed paging values and use type "0". Pull-to-refresh calls this
	 * again with the same values, so each refresh repeats the same request rather than fetching a
	 * next page.
	 */
	void loadCards() {
		CardCanUseListCallback h = new CardCanUseListCallback(this);

		UserSession us = UserSession.getInstance(this.getApplicationContext());
		String userid = us.getUserId();
		String tokenKey = us.getTokenKey();

		getReqMap();
		reqMap.put("iuserid", userid);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("pageindex", "0");
		reqMap.put("pagesize", "0");
		reqMap.put("iusetype", "0");

		HttpHelper.sendRequest("customercouponslist", h, reqMap);
	}

	/**
	 * Clears and refills the same list the adapter was built with, instead of assigning a new
	 * list, so notifyDataSetChanged is enough to redraw. The result's item list must not be null.
	 */
	protected void showCards(MyCardListBean result) {
		this.cardItems.clear();
		this.cardItems.addAll(result.getItems());
		this.cardAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one ahead of the adapter index here, so position 1 reads the first
		// card.
		MyCardListItemBean clickedCard = this.cardAdapter.getItem(position - 1);
		// Rejects when the fee does not reach the coupon's threshold or the type does not fit the
		// payment kind. For example, curFee 50 against a threshold of "100" gives 50 >= 100 false
		// and shows the toast. An empty threshold parses to 0 and passes.
		if ((!(this.curFee >= parseFee(clickedCard.getMfullfee())) || !isCouponApplicable(clickedCard.getIcouponstype()))) {
			this.showToast("未达到使用条件，卡券暂不可用", Toast.LENGTH_SHORT);
		} else {
			this.finishWithCard(JSONObject.toJSONString(clickedCard), Activity.RESULT_OK);
			this.finish();
		}
	}
	
	/**
	 * Type "75" fits only payFor 0 and type "76" fits only payFor 1; any other type, including
	 * null, never fits.
	 */
	private boolean isCouponApplicable(String couponType) {
		return ("75".equals(couponType) && payFor == 0) || ("76".equals(couponType) && payFor == 1);
	}
	
	@Override
	public void onBackPressed() {
		// Only sets the cancel result with a placeholder value. super.onBackPressed then finishes
		// the activity, so the result must be set before that call.
		finishWithCard("1", Activity.RESULT_CANCELED); // when back button pressed
		super.onBackPressed();
	}

	/**
	 * Sets the result under the key "cardinfo" but does not finish; callers must finish the
	 * activity themselves.
	 */
	void finishWithCard(String result, int resultCode) {
		Bundle bundle = new Bundle();
		bundle.putString("cardinfo", result);
		Intent i = new Intent();
		i.putExtras(bundle);
		setResult(resultCode, i);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadCards();
	}

	/**
	 * Null or empty input gives 0.0; any other text goes to Double.parseDouble, which throws
	 * NumberFormatException on non-numeric input.
	 */
	private double parseFee(String feeStr) {
		double fee = 0.0d;
		if (feeStr != null && !"".equals(feeStr))
			fee = Double.parseDouble(feeStr);
		return fee;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit_my_card: {
			String str = cardNoInput.getText().toString();
			// Only an exactly empty string is rejected; spaces are sent as typed.
			if ("".equals(str)) {
				this.showToast("请输入卡券号", Toast.LENGTH_SHORT);
				break;
			}

			this.submitCardNo(str);
		}
			break;
			
		case R.id.imgv_search_my_card: {
			Intent i = new Intent(this, CaptureActivity.class);
			// onActivityResult matches request code 1100 to pick up the scanner's "result" extra.
			startActivityForResult(i, 1100);
		}
			break;
		}
	}
	
	private void submitCardNo(String cardNo) {
		CardCanUseSubmitCallback h = new CardCanUseSubmitCallback(this);

		UserSession us = UserSession.getInstance(this.getApplicationContext());
		String userid = us.getUserId();
		String tokenKey = us.getTokenKey();

		getReqMap();
		reqMap.put("iuserid", userid);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("scouponsno", cardNo);

		HttpHelper.sendRequest("customercouponsreg", h, reqMap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理扫描结果
		if (requestCode == 1100) {
			if (resultCode == RESULT_OK) {

				// The scan text is used only when the scanner returned RESULT_OK with both an
				// intent and extras; otherwise nothing happens.
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						String result = bundle.getString("result");
						this.handleScanResult(result);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void handleScanResult(String rawResult) {
		if (rawResult != null
				&& rawResult.startsWith(cardUrlPrefix)) {
			// replace removes every occurrence of the prefix, not just the leading one, before
			// decoding.
			String result = rawResult.replace(cardUrlPrefix, "");
			int pc = 5; // encrypted counts
			// The remaining text is Base64-decoded five times in a row, each pass feeding the
			// next, and the final text is sent as the card number.
			for (int i = 0; i < pc; i++) {
				result = Base64Util.decodeBase64(result);
			}
			this.submitCardNo(result);
		} else {
			this.showToast("卡券异常", Toast.LENGTH_SHORT);
		}
	}

}
