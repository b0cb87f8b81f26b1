package com.valsavia.model.other;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Keeps the city groups expanded: a tap on a group title does not collapse it.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SelectCityListActivity activity;

	GroupClickListener(SelectCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		activity.cityListView.expandGroup(groupPosition);
		// true stops the list's default collapse toggle.
		return true;
	}
}
