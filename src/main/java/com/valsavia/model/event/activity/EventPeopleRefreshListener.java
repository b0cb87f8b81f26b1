/*
 * Pages the joiner list from pull-to-refresh gestures: pulling down resets pageIndex to zero,
 * pulling up advances it by one, and each then calls requestJoiners.
 */
package com.valsavia.model.event.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EventPeopleRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	final EventPeopleList peopleList;
	
	EventPeopleRefreshListener(EventPeopleList peopleList)
	{
		this.peopleList = peopleList;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		peopleList.pageIndex = 0;
		peopleList.requestJoiners();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		peopleList.pageIndex += 1;
		peopleList.requestJoiners();
	}
}
