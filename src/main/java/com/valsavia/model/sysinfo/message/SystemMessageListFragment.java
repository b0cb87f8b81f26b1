/*
 * Lists system messages in a pull-to-refresh list and opens the user profile or venue booking
 * screen that a tapped row refers to. Loads request "messagelist" with gettype "0", twenty per
 * page; SystemListCallback drops reply items and fills newsList. pageIndex is reset on resume and
 * pull-down and advanced on pull-up. A long press opens a delete confirmation, and deleteSelected
 * removes the row last tapped.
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
 * 系统消息
 * 
 */
public class SystemMessageListFragment extends BaseFragment implements 
		OnItemClickListener, OnRefreshListener2<ListView> {
	
	PullToRefreshListView listView;
	TextView emptyView;
	NewsListAdapter adapter;
	List<NewsBean> newsList = new ArrayList<>();
	/**
	 * Shared by every instance of this class. SystemListCallback reads it to choose between
	 * replacing and appending; opening or returning to the list sets it back to page 0.
	 */
	static int pageIndex = 0;
	/**
	 * The raw list position of the last tapped row, set by onItemClick and read by deleteSelected.
	 */
	private int selectedPosition;
	private AppContext appContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ballmanger_test, container, false);
		listView = (PullToRefreshListView) v.findViewById(R.id.ptrlistview_won);
		emptyView = (TextView) v.findViewById(R.id.tv_nosource_show);
		initViews();

		appContext = (AppContext) getActivity().getApplication();
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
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
		listView.setOnItemLongClickListener(new SystemLongClickListener(this));
	}
	
	/**
	 * Receives the raw long-press position; SystemDeleteConfirmListener subtracts one when it
	 * deletes.
	 */
	protected void showDeleteDialog(final int position) {
		BaseDialogBuilder dialogBuilder = new BaseDialogBuilder(getActivity());
		dialogBuilder.setTitleText("提示");
		dialogBuilder.setMessageText("确定删除本条信息吗？");
		dialogBuilder.addPositiveButton("确定", new SystemDeleteConfirmListener(this, position));
		dialogBuilder.addNegativeButton("取消", new SystemCancelListener(this));
		dialogBuilder.applyCancelable(false);
		Dialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored before any branch runs, so deleteSelected targets this row even when its title
		// matches nothing below.
		selectedPosition = position;
		// A tap at position 1 reads adapter item 0, and a row with a null stitle opens nothing.
		NewsBean item = adapter.getNewsItem(position - 1);
		if(item.stitle != null) {
			// 跳转到用户信息详情
			Bundle args = new Bundle();
			args.putString("userName", item.sender);
			args.putString("ipubisherid", item.senderid);
			
			// Both friend branches send the sender's name and id, and the two calls differ only in
			// their last argument, 1018 or 1.
			if("请求加为好友".equals(item.stitle)) {
				Navigator.openUserDetail(getActivity(), args, 1018);
			}
			else if("加为好友".equals(item.stitle)) {
				Navigator.openUserDetail(getActivity(), args, 1);
			}
			else if("球馆场地预约成功".equals(item.stitle)) {
				// Each venue branch needs a non-null ibillid, sent as "ivenuesbookid". The
				// "action" value is "1" for booking success, "2" for booking failure and "0" for
				// payment success.
				if(item.ibillid != null) {
					Bundle args2 = new Bundle();
					args2.putString("action", "1");
					args2.putString("ivenuesbookid", item.ibillid);
					Navigator.openVenueBooking(getActivity(), args2);
				}
			}
			else if("球馆场地预约失败".equals(item.stitle)) {
				if(item.ibillid != null) {
					Bundle args2 = new Bundle();
					args2.putString("action", "2");
					args2.putString("ivenuesbookid", item.ibillid);
					Navigator.openVenueBooking(getActivity(), args2);
				}
			}
			else if("场馆预订付款成功".equals(item.stitle)) {
				if(item.ibillid != null) {
					Bundle args2 = new Bundle();
					args2.putString("action", "0");
					args2.putString("ivenuesbookid", item.ibillid);
					Navigator.openVenueBooking(getActivity(), args2);
				}
			}
			
		}
	}

	/**
	 * Requests the page at the current pageIndex, and SystemListCallback handles the reply.
	 */
	public void loadMessages() {
		ResponseCallback response = new SystemListCallback(this);
		UserSession userSession = UserSession.getInstance(getActivity().getApplicationContext());

		String userId = userSession.getUserId();
		String tokenKey = userSession.getTokenKey();
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("iuserid", userId);
		params.put("tokenkey", tokenKey);
		params.put("gettype", "0");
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
		// Moved before the request; SystemListCallback.onFailure moves it back on failure.
		pageIndex++;
		loadMessages();
	}

	/**
	 * 删除所选取的消息
	 */
	public void deleteSelected() {
		// Applies the same one-row shift as onItemClick, so a last tap at position 4 deletes index
		// 3.
		adapter.deleteMessage(selectedPosition - 1);
	}
}
