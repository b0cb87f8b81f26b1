/*
 * Marks TimeRangePopup as scrolling while any wheel drags. When a scroll finishes, it copies all
 * three wheel positions into the owner's indexes.
 */
package com.valsavia.widget.popup;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class TimeRangeScrollStateListener implements OnWheelScrollListener{
	final TimeRangePopup owner;
	TimeRangeScrollStateListener(TimeRangePopup owner){
		this.owner = owner;
	}
	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		owner.scrolling = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		owner.scrolling = false;
		owner.updating = true;
		owner.startIndex = owner.startWheel.getCurrentItem();
		owner.endIndex = owner.endWheel.getCurrentItem();
		
		owner.dayIndex = owner.dateWheel.getCurrentItem();
		
		owner.updating = false;
		// Wheels are told apart by view id. After a start-wheel scroll, the end wheel jumps four
		// slots later, capped at 47: start 20 gives 24, and start 45 gives 47.
		if (wheel.getId() == owner.startWheel.getId()) {
			owner.endWheel.setCurrentItem((((wheel.getCurrentItem()+4)<=47) ? wheel.getCurrentItem()+4:47));
		}
		
	}

	
}
