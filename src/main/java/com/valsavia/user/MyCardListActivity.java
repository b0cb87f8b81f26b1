/*
 * Lists the user's coupons in two lists, usable ones and the rest, inside a pull-to-refresh scroll
 * view, and registers new coupons by typed number or scanned code. Pages of 10 are loaded through
 * HttpHelper. pageIndex decides whether showCards starts over or appends: pulling down resets it
 * and pulling up advances it. When the screen is opened with a card number extra, the number is
 * registered at once for a logged-in user; otherwise the login screen is started. Such a launch
 * also makes leaving the page start the main screen.
 */
package com.valsavia.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valsavia.account.UserSession;
import com.valsavia.user.adapter.MyCardListAdapter;
import com.valsavia.user.result.MyCardListBean;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.common.Base64Util;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCardListActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener2<ScrollView> {
	
	/**
	 * Assigns the final prefix that handleScanResult requires at the start of scanned text.
	 */
	public MyCardListActivity() {
		cardUrlPrefix = "http://www.cards.example/edownload.htm?cardno=";
	}
	
	private CustomActionBar actionBar;
	EditText cardNoInput;
	private TextView submitButton;
	PullToRefreshScrollView scrollView;
	private ListViewInScroll usefulList;
	private ListViewInScroll uselessList;
	private RelativeLayout divider;
	private ImageView scanButton;
	private TextView emptyText;
	
	MyCardListAdapter usefulAdapter;
	MyCardListAdapter uselessAdapter;
	
	/**
	 * Non-null only when the intent brought a card number; finishPage uses this to decide whether
	 * to open the main screen on exit.
	 */
	private String cardNo;
	
	/**
	 * The page to request next; 0 means showCards clears both lists before adding.
	 */
	int pageIndex = 0;
	private List<MyCardListItemBean> usefulCards = new ArrayList<MyCardListItemBean>();
	private List<MyCardListItemBean> uselessCards = new ArrayList<MyCardListItemBean>();

	private final String cardUrlPrefix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_card);

		readIntentExtras();
		bindViews();
		setupViews();
		loadCards();
	}
	
	private void readIntentExtras() {
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		if (extras != null) {
			cardNo = extras.getString("cardNo");
			if (cardNo != null) {
				// Only an exactly empty user id sends the user to login. Registration runs from
				// here before the views are bound, which works because requestRegister touches
				// only the session and the request map.
				if (!"".equals(UserSession.getInstance(mApplication).getUserId())) {
					// The bare number is wrapped in the prefix so it takes the same path as a
					// scanned code, including the five Base64 decodes.
					handleScanResult(cardUrlPrefix + cardNo);
				} else {
					Navigator.startLogin(this, "home");
				}
			}
		}
	}
	
	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_my_card);
		cardNoInput = (EditText) findViewById(R.id.edt_add_my_card);
		submitButton = (TextView) findViewById(R.id.tv_submit_my_card);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_my_card);
		usefulList = (ListViewInScroll) findViewById(R.id.lv_useful_my_card);
		uselessList = (ListViewInScroll) findViewById(R.id.lv_useless_my_card);
		divider = (RelativeLayout) findViewById(R.id.rl_line_my_card);
		scanButton = (ImageView) findViewById(R.id.imgv_search_my_card);
		emptyText = (TextView) findViewById(R.id.tv_no_source_card_list);
	}
	
	private void setupViews() {
		actionBar.setTitleName("我的卡券");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new CardListActionClickListener(this));
		actionBar.setRightButton("创建球会", View.GONE, null);
		
		// BOTH enables pull-down and pull-up, which map to reloading and loading the next page.
		scrollView.setMode(Mode.BOTH);
		scrollView.setOnRefreshListener(this);
		// Each adapter holds its own list, and showCards fills that list in place so
		// notifyDataSetChanged redraws it.
		usefulAdapter = new MyCardListAdapter(usefulCards, this, DisplayUtils.getScreenWidth(this));
		usefulList.setAdapter(usefulAdapter);
		uselessAdapter = new MyCardListAdapter(uselessCards, this, DisplayUtils.getScreenWidth(this));
		uselessList.setAdapter(uselessAdapter);
		
		submitButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		
		usefulList.setOnItemClickListener(new CardListItemClickListener(this));
		
		uselessList.setOnItemClickListener(new CardListSecondItemClickListener(this));
	}
	
	void loadCards() {
		CardListCallback h = new CardListCallback(this);

		UserSession us = UserSession.getInstance(this.getApplicationContext());
		String userid = us.getUserId();
		String tokenKey = us.getTokenKey();

		getReqMap();
		reqMap.put("iuserid", userid);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("pageindex", String.valueOf(pageIndex));
		// Pages hold ten items, and pageIndex is sent as text.
		reqMap.put("pagesize", "10");

		HttpHelper.sendRequest("customercouponslist", h, reqMap);
	}
	
	/**
	 * For example, on page 0, items with use types "0", "1" and "0" clear both lists and leave two
	 * usable cards and one other, so the second list and the divider are shown. On a later page
	 * the same items would be appended instead.
	 */
	protected void showCards(MyCardListBean result) {
		if (pageIndex == 0) {
			this.usefulCards.clear();
			this.uselessCards.clear();
		}
		
		if (result.getItems() != null && !result.getItems().isEmpty()) {
			for (MyCardListItemBean i : result.getItems()) {
				// Only use type "0" counts as usable; any other value, null included, goes to the
				// second list.
				if ("0".equals(i.getIusetype()))
					this.usefulCards.add(i);
				else
					this.uselessCards.add(i);
			}
	
		}
		
		// When both lists are empty, the whole scroll view is hidden and only the empty text is
		// shown.
		if (usefulCards.isEmpty() && uselessCards.isEmpty()) {
			this.scrollView.setVisibility(View.GONE);
			this.emptyText.setVisibility(View.VISIBLE);
		} else {
			this.scrollView.setVisibility(View.VISIBLE);
			this.emptyText.setVisibility(View.GONE);
		}
		
		usefulAdapter.notifyDataSetChanged();
		uselessAdapter.notifyDataSetChanged();
		
		// The divider follows the second list and appears only when that list has items.
		if (uselessCards.isEmpty()) {
			uselessList.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			uselessList.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Returns early when ClickThrottle reports a repeat for this view id, before any request
		// or scan starts.
		if (ClickThrottle.isRepeatClick(v.getId())) return;
		switch (v.getId()) {
		case R.id.tv_submit_my_card: {
			String str = cardNoInput.getText().toString();
			// Only an exactly empty input is refused with a toast.
			if ("".equals(str)) {
				this.showToast("请输入卡券号", Toast.LENGTH_SHORT);
				break;
			}

			requestRegister(str);
		}
			break;

		case R.id.imgv_search_my_card: {
			Intent i = new Intent(this, CaptureActivity.class);
			startActivityForResult(i, 1100);
		}
			break;
		}
	}
	
	private void requestRegister(String cardNo) {
		CardListSubmitCallback h = new CardListSubmitCallback(this);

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
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Resetting to 0 makes showCards clear both lists when the reply arrives.
		pageIndex = 0;
		loadCards();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The counter moves before the request, so the reply is appended after the cards already
		// shown.
		pageIndex++;
		loadCards();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理扫描结果
		if (requestCode == 1100) {
			if (resultCode == RESULT_OK) {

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
			// substring removes only the leading prefix. The rest is Base64-decoded five times in
			// a row, and the final text is registered.
			String result = rawResult.substring(cardUrlPrefix.length());
			int pc = 5; // encrypted counts
			for (int i = 0; i < pc; i++) {
				result = Base64Util.decodeBase64(result);
			}
			this.requestRegister(result);
		} else {
			this.showToast("卡券异常", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onBackPressed() {
		// finishPage already finishes the activity; super.onBackPressed is still called
		// afterwards.
		finishPage();
		super.onBackPressed();
	}
	
	void finishPage() {
		// Starts the main screen only for launches that carried a card number, then finishes in
		// every case.
		if (this.cardNo != null)
			Navigator.startMain(this);
		finish();
	}
}
