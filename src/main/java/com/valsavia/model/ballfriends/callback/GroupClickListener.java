/*
 * Replaces the default group-header toggle: a tap only expands the group, and returning true stops
 * the list from collapsing it again.
 */
package com.valsavia.model.ballfriends.callback;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final InviteFriendsFragment fragment;

	GroupClickListener(InviteFriendsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		fragment.expandableListView.expandGroup(groupPosition);
		return true;
	}
}
