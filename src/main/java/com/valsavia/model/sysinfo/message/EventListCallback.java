/*
 * Applies a "messagelist" page response to EventMessageListFragment. On success, a page whose
 * index is below totalpage either replaces newsList (page 0) or is appended to it, and the adapter
 * is notified. On failure the page counter is stepped back and a toast is shown.
 */
package com.valsavia.model.sysinfo.message;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.model.sysinfo.result.GetNewsListResult;

class EventListCallback extends ResponseCallback {
	final EventMessageListFragment fragment;

	EventListCallback(EventMessageListFragment f) {
		this.fragment = f;
	}

	@Override
	public void onFailure(Request request, Exception e) {
		// Undoing the pull-up increment lets the next pull-up ask for the same page again: a
		// failed load of page 2 leaves pageIndex at 1.
		if (EventMessageListFragment.pageIndex > 0) {
			EventMessageListFragment.pageIndex--;
		}
		Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String responseStr) {
		GetNewsListResult responseResult = JSON.parseObject(responseStr,
				GetNewsListResult.class);
		if (responseResult == null) {
			Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
		} else if (null == responseResult.errinfo) {
			// With totalpage 3, pages 0 to 2 are applied, while a response arriving with pageIndex
			// at 3 changes nothing.
			if (responseResult.totalpage > EventMessageListFragment.pageIndex) {
				if (EventMessageListFragment.pageIndex == 0) {
					if (!fragment.newsList.isEmpty())
						fragment.newsList.clear();
				}
				fragment.newsList.addAll(responseResult.items);
				fragment.adapter.notifyDataSetChanged();
			}
			// The empty view is attached here rather than in initViews, so it can appear only
			// after a response without errinfo.
			fragment.listView.setEmptyView(fragment.emptyView);
		} else {
			fragment.showToast(responseResult.errinfo);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Ends the refreshing state started by either pull gesture.
		fragment.listView.onRefreshComplete();
	}
}
