/*
 * Finishes the filtered event list screen on click.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class EventFilterListCloseListener implements View.OnClickListener {
	final EventFilterList list;
	
	EventFilterListCloseListener(EventFilterList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.finish();
	}
}
