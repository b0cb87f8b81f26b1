/*
 * Applies a "messagelist" page response to ReplyListFragment, keeping only items titled "PK回复" or
 * "动态回复". Page 0 replaces newsList, later pages are appended, and then the adapter is notified. A
 * failure steps pageIndex back and shows a toast.
 */
package com.valsavia.model.sysinfo.message;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.model.sysinfo.result.GetNewsListResult;
import com.valsavia.model.sysinfo.result.NewsBean;

import java.util.ArrayList;
import java.util.List;

class ReplyListCallback extends ResponseCallback {
	final ReplyListFragment fragment;

	ReplyListCallback(ReplyListFragment f) {
		this.fragment = f;
	}

	@Override
	public void onFailure(Request request, Exception e) {
		// Undoes the pull-up increment so that the next pull-up retries the page that failed.
		if (ReplyListFragment.pageIndex > 0) {
			ReplyListFragment.pageIndex--;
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
			// A response arriving with pageIndex at or beyond totalpage leaves the list untouched.
			if (responseResult.totalpage > ReplyListFragment.pageIndex) {
				if (ReplyListFragment.pageIndex == 0) {
					if (!fragment.newsList.isEmpty())
						fragment.newsList.clear();
				}
				List<NewsBean> list = new ArrayList<NewsBean>();
				for (NewsBean news : responseResult.items) {
					// Because of this filter, a page can add fewer rows than were fetched, or
					// none: twenty items with three reply titles add three rows.
					if("PK回复".equals(news.stitle) || "动态回复".equals(news.stitle)) {
						list.add(news);
					}
				}
				fragment.newsList.addAll(list);
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.listView.setEmptyView(fragment.emptyView);
		} else {
			fragment.showToast(responseResult.errinfo);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Ends the refreshing state for either pull gesture.
		fragment.listView.onRefreshComplete();
	}
}
