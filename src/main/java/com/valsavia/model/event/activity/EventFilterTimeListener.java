/*
 * Copies the selector's current index into dayOffset, shows that day in dateText, then opens the
 * date selector.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class EventFilterTimeListener implements View.OnClickListener {
	final EventFilter filter;
	
	EventFilterTimeListener(EventFilter filter) {
		this.filter = filter;
	}

	@Override
	public void onClick(View v) {
		filter.dayOffset = filter.dateSelector.getSelectedIndex();
		filter.dateText.setText(filter.formatDisplayDate(filter.dayOffset));
		
		filter.dateSelector.show();
	}
}
