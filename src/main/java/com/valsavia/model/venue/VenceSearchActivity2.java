/*
 * Searches venues page by page and hands the user's pick back to the calling screen. onCreate
 * reads the "venuesidlist" extra, wires the views and listeners, and requests the first page with
 * an empty keyword. Every request goes to "venueslistchoose" with user id, token, page index, page
 * size 10, coordinates, keyword and the venue id list. Results reach VenueSearchAdapter through
 * showResults. Pull down restarts at page 0, and pull up asks for another page with isMore set.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.venue.adapter.VenueSearchAdapter;
import com.valsavia.model.event.result.EventsaddressItem;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.List;

public class VenceSearchActivity2 extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	EditText keywordEdit;// 搜索词
	Button searchButton;// 开始搜索的按钮
	PullToRefreshListView resultList;// 查找结果list
	LinearLayout noDataLayout;// 放置没有结果时的提醒文字的容器
	/**
	 * Starts at 0 as an int field; only onPullDownToRefresh resets it, and onPullUpToRefresh sends
	 * it as it stands.
	 */
	int pageIndex;
	private String venuesIdList;// 已经关联过的场所id
	VenueSearchAdapter adapter;
	/**
	 * When true, searchVenues sends an empty venuesidlist instead of the one read from the intent.
	 */
	boolean clearVenueFilter = false;// 在网络请求历史场馆搜索的时候，是否清除venuesIdList条件
	private ImageView clearButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);

		// step1: get venuesIdList
		readVenuesIdList();

		// step2: init views
		initViews();

		// step3: setup list
		setupList();

		// step4: setup listeners
		setupListeners();

		// step5: load the first page with an empty keyword
		searchVenues("", pageIndex, false);

	}

	private void readVenuesIdList() {
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			// Left null when the intent carries no extras.
			venuesIdList = extras.getString("venuesidlist");
		}

	}

	private void initViews() {
		keywordEdit = (EditText) findViewById(R.id.keyword_edt);
		clearButton = (ImageView) findViewById(R.id.del_btn);
		searchButton = (Button) findViewById(R.id.right_btn);
		resultList = (PullToRefreshListView) findViewById(R.id.ptrlv_search);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_tip_linear);

		ImageView scanView = (ImageView) findViewById(R.id.imgv_ballwill_scan);
		scanView.setVisibility(View.GONE);
	}

	private void setupList() {
		keywordEdit.setHint("请输入您要查找的场馆");
		adapter = new VenueSearchAdapter(this);
		resultList.setAdapter(adapter);
		// Mode.BOTH enables both pull directions, which call onPullDownToRefresh and
		// onPullUpToRefresh below.
		resultList.setMode(PullToRefreshBase.Mode.BOTH);
		resultList.setOnRefreshListener(this);
	}

	private void setupListeners() {
		keywordEdit.addTextChangedListener(new SearchTextWatcher(this));

		clearButton.setOnClickListener(new ClearClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener2(this));

		resultList.setOnItemClickListener(new SearchResultClickListener(this));

		noDataLayout.setOnClickListener(new SearchButtonClickListener(this));

	}

	/**
	 * @Title: searchVenues
	 * @Description: 网络请求加载场馆列表
	 */
	final void searchVenues(String keyword, final int pageIndex, final boolean isMore) {

		// The callback is told the keyword and whether this page is an extra page (isMore), so it
		// can deliver the results to showResults.
		VenueSearchCallback callback = new VenueSearchCallback(this, isMore, keyword);

		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String tokenKey = session.getTokenKey();
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("pageindex", String.valueOf(pageIndex));
		reqMap.put("pagesize", "10");
		reqMap.put("igisx", String.valueOf(AppContext.getLatitude()));
		reqMap.put("igisy", String.valueOf(AppContext.getLongitude()));
		reqMap.put("keyword", keyword);
		reqMap.put("venuesidlist", clearVenueFilter ? "" : venuesIdList);
		HttpHelper.sendRequest("venueslistchoose", callback, reqMap);

	}

	protected void showResults(List<EventsaddressItem> results, boolean more) {
		adapter.updateItems(results, more);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen's RESULT_OK with data is passed straight on to this screen's caller, and
		// this screen closes. A result without data is ignored.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				this.setResult(RESULT_OK, data);
				this.finish();
			}
		}
	}

	/**
	 * The caller always receives RESULT_OK, even when nothing was chosen, with empty SelVenceId,
	 * SelVenceName and SelVenceLocation and isNew false, so it has to check for an empty id.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		Bundle b = new Bundle();
		b.putString("SelVenceId", "");
		b.putString("SelVenceName", "");
		b.putString("SelVenceLocation", "");
		b.putBoolean("isNew", false);
		i.putExtras(b);
		setResult(RESULT_OK, i);
		super.onBackPressed();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull down starts over at page 0 with the current text of the keyword box, replacing
		// rather than appending (isMore false).
		pageIndex = 0;
		searchVenues(keywordEdit.getText().toString(), pageIndex, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		searchVenues(keywordEdit.getText().toString(), pageIndex, true);
	}

}
