/*
 * Shows the user's event messages (gettype "3", ten per page) in a pull-to-refresh list and routes
 * taps to other screens. onResume and pull-down reload page 0, and pull-up advances pageIndex
 * before loadMessages runs; EventListCallback then fills newsList and notifies the adapter. A long
 * press opens a confirm dialog whose positive button deletes the row. An "活动评价邀请" tap first
 * fetches event details, and EventDetailCallback opens the commentary screen.
 */
package com.valsavia.model.sysinfo.message;

import android.app.Dialog;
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
import com.valsavia.model.sysinfo.adapter.NewsListAdapter;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseFragment;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动消息
 * 
 */
public class EventMessageListFragment extends BaseFragment implements 
		OnItemClickListener, OnRefreshListener2<ListView> {
	
	PullToRefreshListView listView;
	TextView emptyView;
	NewsListAdapter adapter;
	private AppContext appContext;
	/**
	 * Handed to the adapter in initViews and changed in place by EventListCallback, which then
	 * calls notifyDataSetChanged.
	 */
	List<NewsBean> newsList = new ArrayList<>();
	/**
	 * Shared by every instance of this class. EventListCallback reads it to choose between
	 * replacing and appending; opening or returning to the list sets it back to page 0.
	 */
	static int pageIndex = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_ballmanger_test, null);
		listView = (PullToRefreshListView) v.findViewById(R.id.ptrlistview_won);
		emptyView = (TextView) v.findViewById(R.id.tv_nosource_show);
		// initViews needs listView found first, because it attaches the adapter and all listeners
		// to it.
		initViews();

		appContext = (AppContext) getActivity().getApplication();
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting before loading makes the callback treat the reply as page 0 and clear
		// newsList, so rows are not duplicated on return.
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
		listView.setOnItemLongClickListener(new EventLongClickListener(this));
	}
	
	/**
	 * Receives the raw long-press position; EventDeleteConfirmListener subtracts one when it
	 * deletes.
	 */
	protected void showDeleteDialog(final int position) {
		BaseDialogBuilder dialogBuilder = new BaseDialogBuilder(getActivity());
		dialogBuilder.setTitleText("提示");
		dialogBuilder.setMessageText("确定删除本条信息吗？");
		dialogBuilder.addPositiveButton("确定", new EventDeleteConfirmListener(this, position));
		dialogBuilder.addNegativeButton("取消", new EventCancelListener(this));
		dialogBuilder.applyCancelable(false);
		Dialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	/**
	 * Requests the page at the current pageIndex: after two pull-ups from a fresh load, it sends
	 * pageindex "2" with pagesize "10".
	 */
	public void loadMessages() {
		ResponseCallback response = new EventListCallback(this);
		UserSession userSession = UserSession.getInstance(getActivity().getApplicationContext());

		String userId = userSession.getUserId();
		String tokenKey = userSession.getTokenKey();
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("gettype", "3");
		params.put("pageindex", String.valueOf(pageIndex));
		params.put("pagesize", "10");

		HttpHelper.sendRequest("messagelist", response, params);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 0;
		loadMessages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Moved before the request; EventListCallback.onFailure moves it back if the request
		// fails.
		pageIndex++;
		loadMessages();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted down by one to index the adapter, so a tap at position 1 reads
		// item 0. Titles matching none of the exact strings below do nothing.
		NewsBean item = adapter.getNewsItem(position - 1);
		if(item.stitle != null && "邀请好友参加活动".equals(item.stitle)) {
            // 未处理
		}
		else if(item.stitle != null && "邀请好友加入球会".equals(item.stitle)) {
            // 未处理
		}
		else if(item.stitle != null && "新成员申请".equals(item.stitle)) {
			// 跳转到用户信息详情
			Bundle args = new Bundle();
			args.putString("userName", item.sender);
			args.putString("ipubisherid", item.senderid);
			Navigator.openUserDetail(getActivity(), args, 1);
		}
		else if(item.stitle != null && "扣费通知".equals(item.stitle)) {
			// Only a non-null, non-empty ibillid opens the event detail, where it is passed as
			// "iclubeventsid".
			if(item.ibillid != null && !"".equals(item.ibillid)) {
				Bundle args = new Bundle();
				args.putString("iclubeventsid", item.ibillid);
				Navigator.openEventDetail(getActivity(), args);
			}
		}
		else if(item.stitle != null && "活动评价邀请".equals(item.stitle)) {
			// Here ibillid becomes the event id of a second request, and navigation happens later
			// in EventDetailCallback.
			loadEventDetail(item.ibillid);
		}
		else if(item.stitle != null && "邀请评价".equals(item.stitle)) {
			// Unlike the branch above, this opens the commentary screen directly with ibillid and
			// fetches no details first.
			Navigator.openEventCommentary(getActivity(), item.ibillid);
		}
	}


	/**
	 * Posts "eventsdetail" with the session's user id and token plus the given id, and
	 * EventDetailCallback handles the reply.
	 */
	private void loadEventDetail(String id) {
		ResponseCallback response = new EventDetailCallback(this);
		UserSession userSession = UserSession.getInstance(getActivity()
				.getApplicationContext());
		String userId = userSession.getUserId();
		String tokenKey = userSession.getTokenKey();

		ArrayMap<String, String> params = new ArrayMap<>();
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("ieventsid", id);

		HttpHelper.sendRequest("eventsdetail", response, params);
	}
}
