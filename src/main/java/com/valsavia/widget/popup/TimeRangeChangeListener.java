/*
 * Shared by all three TimeRangePopup wheels. Outside a drag, each change copies all three wheels'
 * current items into startIndex, endIndex and dayIndex, so programmatic moves are recorded too.
 * Changes during a drag are left to TimeRangeScrollStateListener.
 */
package com.valsavia.widget.popup;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class TimeRangeChangeListener implements OnWheelChangedListener{
	final TimeRangePopup owner;
	TimeRangeChangeListener(TimeRangePopup owner){
		this.owner = owner;
	}
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue,
			int newValue) {
		if (!owner.scrolling) {
			owner.updating = true;
			owner.startIndex = owner.startWheel.getCurrentItem();
			owner.endIndex = owner.endWheel.getCurrentItem();
			
			owner.dayIndex = owner.dateWheel.getCurrentItem();
			
			owner.updating = false;
		}
	}
}
