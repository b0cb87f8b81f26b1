/*
 * Holds one event bean per instance. On click, it opens that event's detail screen from the
 * owner's activity, using the bean's ieventsid and an empty string argument.
 */
package com.valsavia.widget.popup;

import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.EventListBean;

class EventDetailClickListener implements View.OnClickListener{
	final HomeEventPopup owner;
	private final EventListBean eventBean;

	EventDetailClickListener(HomeEventPopup owner, EventListBean eventBean) {
		this.owner = owner;
		this.eventBean = eventBean;
	}
	@Override
	public void onClick(View view) {
		Navigator.openEventDetail(owner.activity, eventBean.ieventsid,"");								
		
	}
	
}
