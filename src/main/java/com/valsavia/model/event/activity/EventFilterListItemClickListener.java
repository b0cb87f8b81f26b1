/*
 * Opens the detail screen for the tapped event in the filtered list.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.common.Navigator;

class EventFilterListItemClickListener implements AdapterView.OnItemClickListener {
	final EventFilterList list;
	
	EventFilterListItemClickListener(EventFilterList list) {
		this.list = list;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is offset by one, so the row at position 1 maps to event 0 in the adapter.
		Navigator.openEventDetail(
				list,
				list.adapter.getEvent(position - 1).ieventsid, "");
	}
}
