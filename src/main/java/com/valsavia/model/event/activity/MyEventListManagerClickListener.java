/*
 * Opens the event list in "manager" mode, passing null and 0 for the other two arguments.
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.common.Navigator;

class MyEventListManagerClickListener implements View.OnClickListener {
	final MyEventListActivity activity;

	MyEventListManagerClickListener(MyEventListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Navigator.openEventList(activity, null, 0, "manager");
	}
}
