/*
 * Fills the filtered event list page by page. Page 0 replaces the events, and later pages append.
 * The header image is shown only when no events remain, and a failed request steps pageIndex back.
 * onFinish ends the refresh animation.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.ManagerEventListResult;

class EventFilterListCallback extends HttpHelper.ResponseCallback {
	final EventFilterList list;
	
	EventFilterListCallback(EventFilterList list) {
		this.list = list;
	}
	@Override
	public void onSuccess(String response) {
		ManagerEventListResult result = JSON.parseObject(response,
				ManagerEventListResult.class);
		if (result == null) {
			Toast.makeText(list, "网络请求异常", Toast.LENGTH_SHORT).show();
		} else if (result.errinfo == null) {
			// Clearing only on page 0 lets a pull-down refresh replace the list while a pull-up
			// adds to it.
			if (list.pageIndex == 0) {
				list.events.clear();
			}
			list.events.addAll(result.items);
			// Fewer than 10 rows on this page means no more pages, so only pull-down stays on until 10
			// or more are loaded again.
			if (result.items.size() < 10) {
				list.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				list.loading = true;
			}
			if (list.loading && result.items.size() >= 10) {
				list.listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// headerImage acts as the empty-list indicator.
			if (list.events.size() == 0) {
				list.headerImage.setVisibility(View.VISIBLE);
			} else {
				list.headerImage.setVisibility(View.GONE);
			}
			list.adapter.notifyDataSetChanged();

		} else {
			list.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		// For example, a pull-up moved pageIndex from 1 to 2 before the request. On failure it
		// returns to 1, so the next pull-up asks for page 2 again.
		if (list.pageIndex > 0) {
			list.pageIndex--;
		}
		Toast.makeText(list, "网络请求异常", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		list.listView.onRefreshComplete();
	}

	
}
