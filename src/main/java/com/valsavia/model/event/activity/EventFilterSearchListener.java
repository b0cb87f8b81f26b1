/*
 * Opens the filtered event list with the chosen day formatted for the request and passed as both
 * date arguments. It also passes the location, the trimmed keyword and the city id.
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.common.Navigator;

class EventFilterSearchListener implements View.OnClickListener {
	final EventFilter filter;
	
	EventFilterSearchListener(EventFilter filter) {
		this.filter = filter;
	}

	@Override
	public void onClick(View v) {
		Navigator.openEventFilterList(filter,
				filter.formatRequestDate(filter.dayOffset),
				filter.formatRequestDate(filter.dayOffset),
				filter.latitude, filter.longitude,
				filter.keywordEdit.getText().toString().trim(),
				filter.cityId);
	}

}
