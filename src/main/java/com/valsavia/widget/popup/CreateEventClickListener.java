/*
 * On click, opens the event list for a seven-day window, today through six days ahead, both as
 * yyyy-MM-dd strings. It passes the stored app latitude and longitude and the owner's map-mark
 * coordinate pair joined by a comma, then hides the owner popup.
 */
package com.valsavia.widget.popup;

import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.main.AppContext;

class CreateEventClickListener implements View.OnClickListener{
	final HomeEventPopup owner;

	CreateEventClickListener(HomeEventPopup owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		Navigator.openEventList(owner.activity, CommonUtils.getCurrentDate("yyyy-MM-dd"), CommonUtils.getDateAfterDays(6, "yyyy-MM-dd"),
				String.valueOf(AppContext.latitude), String.valueOf(AppContext.longitude), 
				owner.mapMark.igisx+","+owner.mapMark.igisy, null);
		owner.hide();
	}
	
}
