/*
 * Handles a tap on "加为好友": a click ClickThrottle reports as repeated for this view id is dropped,
 * otherwise the adapter follows the sender.
 */
package com.valsavia.model.sysinfo.adapter;

import android.view.View;

import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class FriendRequestClickListener implements View.OnClickListener {

	final NewsListAdapter adapter;
	private final NewsBean news;

	FriendRequestClickListener(NewsListAdapter adapter, NewsBean news) {
		this.adapter = adapter;
		this.news = news;
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}

		// The second argument is the message id, kept so the request message can be removed after
		// success.
		adapter.followCustomer(news.senderid, news.icusmessageid);

	}
}
