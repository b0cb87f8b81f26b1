/*
 * Applies a "messagelist" page response to SystemMessageListFragment, skipping the "PK回复" and
 * "动态回复" titles that ReplyListCallback keeps. Page 0 replaces newsList, later pages are appended,
 * and the adapter is notified. A failure steps pageIndex back and shows a toast.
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

class SystemListCallback extends ResponseCallback {
	final SystemMessageListFragment fragment;

	SystemListCallback(SystemMessageListFragment f) {
		this.fragment = f;
	}

	@Override
	public void onFailure(Request request, Exception e) {
		// Undoes the pull-up increment so the next pull-up retries: a failure on page 1 returns
		// pageIndex to 0.
		if (SystemMessageListFragment.pageIndex > 0) {
			SystemMessageListFragment.pageIndex--;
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
			// With totalpage 2, only responses at pageIndex 0 and 1 change the list.
			if (responseResult.totalpage > SystemMessageListFragment.pageIndex) {
				if (SystemMessageListFragment.pageIndex == 0) {
					if (!fragment.newsList.isEmpty())
						fragment.newsList.clear();
				}
				
				List<NewsBean> list = new ArrayList<NewsBean>();
				for (NewsBean news : responseResult.items) {
					// Twenty fetched items that include five reply titles add fifteen rows here.
					if("PK回复".equals(news.stitle) || "动态回复".equals(news.stitle)) {
						continue;
					}
					list.add(news);
				}
				fragment.newsList.addAll(list);
				
				fragment.adapter.notifyDataSetChanged();
			}
			// Attached only after a response without errinfo, so the empty text cannot show before
			// such a response arrives.
			fragment.listView.setEmptyView(fragment.emptyView);
		} else {
			fragment.showToast(responseResult.errinfo);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.listView.onRefreshComplete();
	}
}
