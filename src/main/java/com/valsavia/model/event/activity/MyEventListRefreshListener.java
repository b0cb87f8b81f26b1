/*
 * Drives paging for the my-events list. Pull-down resets pageIndex to 0, pull-up advances it, and
 * both then call requestEvents.
 */
package com.valsavia.model.event.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyEventListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MyEventListActivity activity;
	
	MyEventListRefreshListener(MyEventListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 0;
		activity.requestEvents();
	}

	@Override
	public void onPullUpToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex++;
		activity.requestEvents();
	}

}
