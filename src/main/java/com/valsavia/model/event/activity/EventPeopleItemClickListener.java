/*
 * Handles taps on the joiner list: it stores the tapped joiner's index on the shared list object,
 * then opens an evaluation popup for that joiner.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.widget.popup.EvaluatePopup;

class EventPeopleItemClickListener implements AdapterView.OnItemClickListener 
{
	/**
	 * Shared list object that this listener both reads from and writes to.
	 */
	final EventPeopleList peopleList;
	
	EventPeopleItemClickListener(EventPeopleList peopleList)
	{
		this.peopleList = peopleList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
	{
		// position is offset by one for the list header
		peopleList.totalCount = position - 1;
		new EvaluatePopup(peopleList, peopleList.joiners.get(peopleList.totalCount), peopleList.evaluations, peopleList.eventId).show();
	}

}
