/*
 * Shows the user's balance in a list header above a paged list of trades. onCreate loads the first
 * trade page and the balance. Pulling down resets pageIndex to 0 and reloads, and pulling up
 * requests the next page of 10. onTradesLoaded replaces the list on page 0 and appends to it
 * otherwise. The static needReload flag makes the next onResume rerun both loads from page 0.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.user.adapter.TradeAdapter;
import com.valsavia.user.result.TradeBean;
import com.valsavia.user.result.ValsaviaTradeResult;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class MyBalanceActivity extends StatisticsActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private CustomActionBar actionBar;
	private View headerView;
	PullToRefreshListView pullToRefreshList;

	TextView balanceText;

	private TextView submitText;

	private List<TradeBean> tradeList;

	private TradeAdapter tradeAdapter;

	private TextView noticeText;

	private TextView leftTitleText;

	/**
	 * Static so it can be set without a reference to this screen; onResume reads it and resets it
	 * to false.
	 */
	public static boolean needReload = false;

	/**
	 * Zero-based page number sent with each trade request; a reply that arrives while it is 0
	 * replaces the list instead of extending it.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_balance);
		initViews();
		setupViews();
		loadTrades();
		loadBalance();
	}

	@Override
	protected void onResume() {
		if (needReload) {
			needReload = false;
			pageIndex = 0;
			loadTrades();
			loadBalance();
		}
		super.onResume();
	}

	private void initViews() {
		tradeList = new ArrayList<TradeBean>();
		actionBar = (CustomActionBar) findViewById(R.id.topBar_my_account);
		
		headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_head_user_balance, null);
		balanceText = (TextView) headerView
				.findViewById(R.id.tv_user_balance);
		submitText = (TextView) headerView.findViewById(R.id.tv_submit);
		noticeText = (TextView) headerView.findViewById(R.id.tv_notice);
		leftTitleText = (TextView) headerView.findViewById(R.id.tv_left_title);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.ptrlv_balance_user);
	}

	private void setupViews() {
		actionBar.setTitleName("余额");
		actionBar.setLeftImage(0,
				R.drawable.bg_status_left_goback,
				new MyBalanceBackClick(this));
		actionBar.setRightText("", 8, null);
		actionBar.setRightImage(0, View.GONE, null);

		ListView listView = (ListView) pullToRefreshList
				.getRefreshableView();
	
		// The header is added to the inner ListView, so the balance, notice and submit text scroll
		// with the trades above the first one.
		listView.addHeaderView(headerView);
		
		// BOTH turns on pull-down refresh and pull-up loading of the next page.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList.setOnRefreshListener(this);
		tradeAdapter = new TradeAdapter(tradeList, this);
		pullToRefreshList.setAdapter(tradeAdapter);

		submitText.setOnClickListener(this);
		
	
	}

	private void loadTrades() {
		TradeResultCallback tradeResultCallback = new TradeResultCallback(this);
		UserSession userSession = UserSession
				.getInstance(getApplicationContext());
		String userID = userSession.getUserId();
		String tokeyKey = userSession.getTokenKey();
		getReqMap();
		reqMap.put("iuserid", userID);
		reqMap.put("tokenkey", tokeyKey);
		reqMap.put("pageindex", String.valueOf(pageIndex));
		// Page size is fixed at 10, so page 2 asks for the 21st to 30th trades.
		reqMap.put("pagesize", "10");
		HttpHelper.sendRequest("customeraccounty",tradeResultCallback,reqMap);
		
		
	}

	private void loadBalance() {
		BalanceCallback balanceCallback = new BalanceCallback(this);
		UserSession userSession = UserSession
				.getInstance(getApplicationContext());
		String userID = userSession.getUserId();
		String tokeyKey = userSession.getTokenKey();
		getReqMap();
		reqMap.put("iuserid", userID);
		reqMap.put("tokenkey", tokeyKey);
		HttpHelper.sendRequest("getusrbalance",balanceCallback,reqMap);
	
	}

	/**
	 * A null or empty string hides the notice line; any other text shows it.
	 */
	protected void showNotice(String noticeString) {
		if (noticeString == null || "".equals(noticeString)) {
			noticeText.setVisibility(View.GONE);
		} else {
			noticeText.setVisibility(View.VISIBLE);
			noticeText.setText(noticeString);
		}
	}

	/**
	 * Example: on page 2 an empty reply toasts that there is no more data and keeps the list; on
	 * page 0 an empty reply clears the list and hides the left title.
	 */
	void onTradesLoaded(ValsaviaTradeResult result) {
		if (result.items == null || result.items.isEmpty()) {
			showToast("没有更多数据了", Toast.LENGTH_SHORT);
		}
		if (pageIndex == 0)
			tradeList.clear();
		if (result.items != null)
			tradeList.addAll(result.items);
		tradeAdapter.notifyDataSetChanged();
		if (tradeList.size() == 0) {
			leftTitleText.setVisibility(View.GONE);
		} else {
			leftTitleText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// A click that ClickThrottle reports as a repeat for the same view id is ignored.
		if (!ClickThrottle.isRepeatClick(v.getId())) {
			switch (v.getId()) {
			case R.id.tv_submit:
				Bundle bundle = new Bundle();
				// Opens the bank card page with Action "0".
				bundle.putString("Action", "0");
				Navigator.openBankCardPage(this, bundle);
				break;
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 0;
		loadTrades();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex++;
		loadTrades();
	}

}
