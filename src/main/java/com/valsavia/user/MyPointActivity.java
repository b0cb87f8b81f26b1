/*
 * Shows the user's point records in a pull-to-refresh list that loads 10 at a time. pageIndex is
 * the shared state: pulling down resets it to 0 so showPoints replaces the list, and pulling up
 * advances it so the next page is appended. onCreate binds and sets up the views before the first
 * request, so the adapter exists when showPoints needs it.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.user.adapter.MyPointAdapter;
import com.valsavia.user.result.MyPointItemBean;
import com.valsavia.user.result.MyPointResult;
import com.valsavia.common.HttpHelper;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPointActivity extends BaseActivity implements
		OnRefreshListener2<ListView>{

	private CustomActionBar actionBar;
	PullToRefreshListView listView;
	private TextView emptyText;
	
	private List<MyPointItemBean> points = new ArrayList<MyPointItemBean>();
	private MyPointAdapter adapter;
	
	/**
	 * The page to request next; 0 means the next result replaces the list instead of extending it.
	 */
	private int pageIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_point);

		bindViews();
		setupViews();
		loadPoints();

	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_my_point);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_my_point);
		emptyText = (TextView) findViewById(R.id.tv_empty_my_point);
	}

	private void setupViews() {
		actionBar.setTitleName("我的积分");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PointBackClickListener(this));
		actionBar.setRightButton("完成", View.GONE, null);
		
		// The adapter wraps the same list that showPoints clears and fills, so
		// notifyDataSetChanged redraws it.
		adapter = new MyPointAdapter(points, this);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
	}
	
	private void loadPoints() {
		PointCallback h = new PointCallback(this);

		UserSession us = UserSession.getInstance(this.getApplicationContext());
		String userid = us.getUserId();
		String tokenKey = us.getTokenKey();

		getReqMap();
		reqMap.put("iuserid", userid);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("pageindex", String.valueOf(pageIndex));
		reqMap.put("pagesize", "10");

		HttpHelper.sendRequest("customercent", h, reqMap);
	}

	protected void showPoints(MyPointResult result) {
		// Only page 0 clears the list, so later pages append. The result's items must not be null
		// for addAll.
		if (pageIndex == 0)
			this.points.clear();
		this.points.addAll(result.getItems());
		this.adapter.notifyDataSetChanged();
		
		// The empty view is attached only after a reply, so an empty list shows the empty text
		// once data has been loaded.
		this.listView.setEmptyView(emptyText);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 0;
		loadPoints();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Increments before requesting, so each pull-up asks for the page after the last one
		// requested.
		pageIndex++;
		loadPoints();
	}
}
