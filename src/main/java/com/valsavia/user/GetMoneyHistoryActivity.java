/*
 * Lists the user's withdrawal records in a pull-to-refresh list, fetched ten per page. loadHistory
 * requests page pageIndex. showHistory then reads the history field, which must hold that page's
 * result before it is called, and appends its items, clearing the list first on page 0. Pulling
 * down resets to page 0 and pulling up advances one page.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.common.HttpHelper;
import com.valsavia.account.UserSession;
import com.valsavia.user.adapter.GetMoneyHistoryAdapter;
import com.valsavia.user.result.GetMoneyHistoryBean;
import com.valsavia.user.result.GetMoneyHistoryItemBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;

import java.util.ArrayList;
import java.util.List;

public class GetMoneyHistoryActivity extends StatisticsActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private CustomActionBar actionBar;
	PullToRefreshListView listView;
	/**
	 * Latest page result; showHistory reads its totalpage and items but never assigns it.
	 */
	GetMoneyHistoryBean history;
	private GetMoneyHistoryAdapter adapter;
	private List<GetMoneyHistoryItemBean> items = new ArrayList<GetMoneyHistoryItemBean>();
	private TextView emptyView;
	private int pageIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_getmoney_history);
		this.initViews();
		this.setupViews();
		this.loadHistory();
		
	}
	
	void initViews(){
		this.actionBar = (CustomActionBar) this.findViewById(R.id.topbar_money_history);
		this.listView = (PullToRefreshListView) this.findViewById(R.id.ptrlv_money_history);
		this.emptyView = (TextView) this.findViewById(R.id.tv_empty);
		
	}
	
	void setupViews(){
		this.actionBar.setTitleName("提现记录");
		this.actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new GetMoneyHistoryBackClick(this));
		this.actionBar.setRightText("", View.GONE, null);
		this.actionBar.setRightButton(0, View.GONE, null);
		this.adapter = new GetMoneyHistoryAdapter(items, this);
		this.listView.setAdapter(adapter);
		this.listView.setOnRefreshListener(this);
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		
	}
	
	void loadHistory(){
		GetMoneyHistoryCallback jsonListener = new GetMoneyHistoryCallback(this);
        UserSession userSession = UserSession.getInstance(mApplication);
        getReqMap();
        reqMap.put("iuserid", userSession.getUserId());
        reqMap.put("tokenkey", userSession.getTokenKey());
        reqMap.put("pageindex", String.valueOf(pageIndex));
        reqMap.put("pagesize", "10");
        HttpHelper.sendRequest("etakecashreqlist", jsonListener, reqMap);
	}
	
	protected void showHistory(){
		// The empty view is attached on each result rather than at setup, so it cannot appear
		// before the first reply.
		this.listView.setEmptyView(emptyView);
		// A page index above totalpage only shows a toast: with totalpage 2, page 3 adds nothing,
		// while page 2 is still appended.
		if(this.pageIndex > history.totalpage){
			this.showToast("没有更多数据了", Toast.LENGTH_SHORT);
		}else{
			// Page 0 replaces the rows, so a pull-down refresh does not duplicate earlier pages.
			if(pageIndex==0){
				if(!this.items.isEmpty()){
					this.items.clear();
				}
			}
			this.items.addAll(history.items);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.pageIndex = 0;
		this.loadHistory();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageIndex is advanced before the request and kept even when showHistory finds no more
		// pages.
		this.pageIndex ++;
		this.loadHistory();
	}

}
