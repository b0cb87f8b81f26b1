/*
 * Lists reply notifications in a pull-to-refresh list and opens the PK or dynamic detail that a
 * tapped row points to. Each load requests "messagelist" with gettype "2", twenty per page, and
 * ReplyListCallback keeps only the two reply titles before filling newsList. pageIndex returns to
 * 0 on resume and pull-down and rises by one on pull-up. A long press opens a confirm dialog that
 * deletes the row through the adapter.
 */
package com.valsavia.model.sysinfo.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.common.Navigator;
import com.valsavia.account.UserSession;
import com.valsavia.model.pk.PkDetailsActivity;
import com.valsavia.model.sysinfo.adapter.NewsListAdapter;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseFragment;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复
 * 
 */
public class ReplyListFragment extends BaseFragment implements 
		OnItemClickListener, OnRefreshListener2<ListView> {
	
	PullToRefreshListView listView;
	TextView emptyView;
	NewsListAdapter adapter;
	/**
	 * Handed to the adapter in initViews and changed in place by ReplyListCallback, which then
	 * notifies the adapter.
	 */
	List<NewsBean> newsList = new ArrayList<>();
	/**
	 * Shared by every instance of this class. ReplyListCallback reads it to decide whether a
	 * response replaces newsList (page 0) or is appended to it. Opening or returning to the list
	 * sets it back to 0.
	 */
	static int pageIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ballmanger_test, null);
		listView = (PullToRefreshListView) v.findViewById(R.id.ptrlistview_won);
		emptyView = (TextView) v.findViewById(R.id.tv_nosource_show);
		initViews();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the first page on every resume, so returning to this screen shows the newest
		// messages once.
		pageIndex = 0;
		loadMessages();
	}

	private void initViews() {
		// 设置刷新监听
		listView.setOnRefreshListener(this);
		// 设置刷新模式（上拉，下拉，或者两者同时）
		listView.setMode(Mode.BOTH);
		adapter = new NewsListAdapter(getActivity(), newsList, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// 列表项的长按事件
		listView.setOnItemLongClickListener(new ReplyLongClickListener(this));
	}
	
	/**
	 * Receives the raw long-press position; ReplyDeleteConfirmListener subtracts one when it
	 * deletes.
	 */
	protected void showDeleteDialog(final int position) {
		BaseDialogBuilder dialogBuilder = new BaseDialogBuilder(getActivity());
		dialogBuilder.setTitleText("提示");
		dialogBuilder.setMessageText("确定删除本条信息吗？");
		dialogBuilder.addPositiveButton("确定", new ReplyDeleteConfirmListener(this, position));
		dialogBuilder.addNegativeButton("取消", new ReplyCancelListener(this));
		dialogBuilder.applyCancelable(false);
		Dialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	/**
	 * Requests the page at the current pageIndex: a second pull-up after a fresh load sends
	 * pageindex "2".
	 */
	public void loadMessages() {
		ResponseCallback response = new ReplyListCallback(this);
		UserSession userSession = UserSession.getInstance(getActivity().getApplicationContext());

		String userId = userSession.getUserId();
		String tokenKey = userSession.getTokenKey();
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("gettype", "2");
		params.put("pageindex", String.valueOf(pageIndex));
		params.put("pagesize", "20");


		HttpHelper.sendRequest("messagelist", response, params);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 0;
		loadMessages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before loading; ReplyListCallback.onFailure decrements it on failure, so the
		// same page is requested again.
		pageIndex++;
		loadMessages();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle args = new Bundle();
		// Each lookup shifts the position down by one, so a tap at position 1 reads adapter item
		// 0. Rows with other titles do nothing.
		if("PK回复".equals(adapter.getNewsItem(position - 1).stitle)) {
			// For a PK reply, ibillid is passed to PkDetailsActivity as "ipkId".
			args.putString("ipkId", adapter.getNewsItem(position - 1).ibillid);
			Intent intent = new Intent(getActivity(), PkDetailsActivity.class);
			intent.putExtras(args);
			startActivity(intent);
		} else if("动态回复".equals(adapter.getNewsItem(position - 1).stitle)) {
			// For a dynamic reply, ibillid is passed as "idynamicid", with 1 as the last argument
			// of openDynamicDetail.
			args.putString("idynamicid", adapter.getNewsItem(position - 1).ibillid);
			Navigator.openDynamicDetail(getActivity(), args, 1);
		}
	}
}
