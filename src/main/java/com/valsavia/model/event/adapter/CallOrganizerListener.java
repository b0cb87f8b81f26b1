/*
 * Handles a tap on a row's call icon: if the organizer's mobile number is non-null and non-empty,
 * the adapter shows the dial confirmation; otherwise the tap does nothing.
 */
package com.valsavia.model.event.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.valsavia.model.event.result.EventListBean;

class CallOrganizerListener implements OnClickListener {
	final EventListAdapter2 adapter;
	private final EventListBean bean;

	CallOrganizerListener(EventListAdapter2 eventListAdapter2, EventListBean entity) {
		adapter = eventListAdapter2;
		bean = entity;
	}

	@Override
	public void onClick(View v) {
		String phone = bean.sorgmobile;
		if (phone != null && !"".equals(phone)) {
			adapter.callOrganizer(phone);
		}
	}
}
