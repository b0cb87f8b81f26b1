/*
 * Opens the filter's date selector on click.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class EventFilterConfirmListener implements View.OnClickListener {
	final EventFilter filter;
	
	EventFilterConfirmListener(EventFilter filter) {
		this.filter = filter;
	}

	@Override
	public void onClick(View v) {
		filter.showDateSelector();
	}
}
