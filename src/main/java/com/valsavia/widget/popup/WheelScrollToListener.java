/*
 * Tapping an item on the start or end wheel scrolls that wheel to the item with animation instead
 * of jumping.
 */
package com.valsavia.widget.popup;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelClickedListener;

class WheelScrollToListener implements OnWheelClickedListener{
	final TimeRangePopup owner;
	WheelScrollToListener(TimeRangePopup owner){
		this.owner = owner;
	}
	@Override
	public void onItemClicked(AbstractWheel wheel, int index) {
			wheel.setCurrentItem(index, true);
	}

	
}
