/*
 * Connects the pull-down gesture on the invite list to a fresh friend-list request;
 * FriendListCallback.onFinish later ends the refreshing state.
 */
package com.valsavia.model.ballfriends.callback;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendListRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
	final InviteFriendsFragment fragment;
	
	FriendListRefreshListener(InviteFriendsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		fragment.loadFriendList();
	}

}
