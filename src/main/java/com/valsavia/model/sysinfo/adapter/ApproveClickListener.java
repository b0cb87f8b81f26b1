/*
 * Handles a tap on "同意" for a new-member application: a click ClickThrottle reports as repeated
 * for this view id is dropped, otherwise the adapter sends the approval.
 */
package com.valsavia.model.sysinfo.adapter;

import android.view.View;

import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class ApproveClickListener implements View.OnClickListener {

	final NewsListAdapter adapter;
	private final NewsBean news;

	ApproveClickListener(NewsListAdapter adapter, NewsBean news) {
		this.adapter = adapter;
		this.news = news;
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}

		// ibillid goes in as approveJoin's first argument, which is sent as iclubid.
		adapter.approveJoin(news.ibillid, news.senderid,news.icusmessageid,news);

	}
}
