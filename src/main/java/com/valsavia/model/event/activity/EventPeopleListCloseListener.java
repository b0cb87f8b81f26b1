/*
 * Finishes the people list screen on click.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class EventPeopleListCloseListener implements View.OnClickListener {
	final EventPeopleList list;
	
	EventPeopleListCloseListener(EventPeopleList list) {
		this.list = list;
	}
	@Override
	public void onClick(View v) {
		list.finish();
	}
}
