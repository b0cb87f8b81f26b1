package com.valsavia.model.event.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.ManagerEventListResult;
import com.valsavia.yiqidong.R;

/**
 * Applies one page of events. Page 0 replaces the list and later pages append.
 */
class MyEventListCallback extends HttpHelper.ResponseCallback {
	final MyEventListActivity activity;
	
	MyEventListCallback(MyEventListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		ManagerEventListResult result = JSON.parseObject(response,
				ManagerEventListResult.class);
		if (result == null) {
			Toast.makeText(activity.getApplicationContext(), "网络异常",
					Toast.LENGTH_SHORT).show();
		} else if (result.errinfo == null) {

			if (activity.pageIndex == 0) {
				activity.events.clear();
			}
			activity.events.addAll(result.items);
			// Fewer than 10 rows on this page means there are no more pages, so only pull-down stays
			// on. loading records that the mode was narrowed.
			if (result.items.size() < 10) {
				activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				activity.loading = true;
			}
			// Once a page of 10 or more rows is loaded again, for example after a refresh, both directions
			// are turned back on.
			if (activity.loading && result.items.size() >= 10) {
				activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// Action 0 lists through simpleAdapter, any other action through adapter.
			if (activity.action == 0) {
				activity.simpleAdapter.notifyDataSetChanged();
			} else {
				activity.adapter.notifyDataSetChanged();
			}
			activity.listView.setEmptyView(activity
					.findViewById(R.id.tv_empty_my_event));
		} else {
			activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		if (activity.pageIndex > 0) {
			activity.pageIndex--;
		}
		Toast.makeText(activity.getApplicationContext(), "网络异常",
				Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.listView.onRefreshComplete();
	}
}
