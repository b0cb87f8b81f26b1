/*
 * Drives paging for the filtered event list. Pull-down resets pageIndex to 0, pull-up advances it,
 * and both then call requestEvents, whose callback clears the list on page 0.
 */
package com.valsavia.model.event.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EventFilterListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final EventFilterList list;
	
	EventFilterListRefreshListener(EventFilterList list) {
		this.list = list;
	}

	@Override
	public void onPullDownToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		list.pageIndex = 0;
		list.requestEvents();
	}

	@Override
	public void onPullUpToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		list.pageIndex++;
		list.requestEvents();
	}

}
