/*
 * Opens event details from the my-events list, only when action is 0.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valsavia.common.Navigator;

class MyEventListItemClickListener implements AdapterView.OnItemClickListener {
	final MyEventListActivity activity;
	
	MyEventListItemClickListener(MyEventListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tips views are tagged with the data index, which is position minus one.
		TextView itemTips = (TextView) activity.listView.findViewWithTag(position - 1);
		if (activity.action == 0) {
			// Rows whose tip is visible and reads "已结束" (ended) are not opened.
			if (!(itemTips.getVisibility() == View.VISIBLE && "已结束".equals(itemTips
					.getText()))) {
				Navigator.openEventDetail(activity, activity.events.get(position
						- 1).ieventsid, "");
			}
		}
	}
}
