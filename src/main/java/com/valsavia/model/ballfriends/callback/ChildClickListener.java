/*
 * Handles a tap on a friend row of the invite list: it stores that friend's id on the fragment,
 * then passes the friend to the fragment's selection handling and consumes the click.
 */
package com.valsavia.model.ballfriends.callback;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final InviteFriendsFragment fragment;

	ChildClickListener(InviteFriendsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The id is stored before onFriendSelected runs so that removeSelectedFriend can later
		// find and drop this same friend.
		fragment.selectedFriendId = fragment.adapter.getFriend(groupPosition, childPosition).ifriendid;
		fragment.onFriendSelected(fragment.adapter.getFriend(groupPosition, childPosition));
		return true;
	}
}
