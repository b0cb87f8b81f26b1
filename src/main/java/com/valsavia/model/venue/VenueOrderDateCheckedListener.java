/*
 * Reacts to a change of selected date in the order screen's date RadioGroup. It finds the date's
 * index from the checked button's tag and lays out the seat area for that index. It then sets
 * selectedDate and requests that date's seats.
 */
package com.valsavia.model.venue;

import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.valsavia.yiqidong.server.object.WeekDateObj;

class VenueOrderDateCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final VenueOrderActivity2 activity;

	VenueOrderDateCheckedListener(VenueOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		View rb = arg0.findViewById(checkedId);
		// Each date button must carry an Integer tag giving its position in weekDates.
		int index = (Integer)rb.getTag();

		// Each date gets an equal share of the group's width. For example, 700 pixels over 7 dates
		// gives 100.
		int w = activity.dateGroup.getMeasuredWidth()
				/ activity.weekDates.size();
		activity.postSeatLayout(index, w);

		Log.i("mRadioGroup", "index:" + index);
		// selectedDate is set before requestSeats, which fetches seats for the new date.
		activity.selectedDate = (WeekDateObj) activity.weekDates.get(index);

		activity.requestSeats();
	}
}
