/*
 * Finishes the event filter screen on click.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class EventFilterCloseListener implements View.OnClickListener {
	final EventFilter filter;
	
	EventFilterCloseListener(EventFilter filter) {
		this.filter = filter;
	}

	@Override
	public void onClick(View v) {
		filter.finish();
	}
}
