/*
 * Cancel handler for TimeRangePopup; a click dismisses its window directly.
 */
package com.valsavia.widget.popup;

import android.view.View;

class TimeRangeCancelListener implements View.OnClickListener{
	final TimeRangePopup owner;
	TimeRangeCancelListener(TimeRangePopup owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
	}
}
