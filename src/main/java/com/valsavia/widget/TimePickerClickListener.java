/*
 * Animates the wheel to the tapped item's index, making that item the current selection.
 */
package com.valsavia.widget;

import antistatic.spinnerwheel.AbstractWheel;

class TimePickerClickListener implements antistatic.spinnerwheel.OnWheelClickedListener {
	TimeHourPicker picker;

	TimePickerClickListener(TimeHourPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onItemClicked(AbstractWheel wheel, int itemIndex) {
		wheel.setCurrentItem(itemIndex, true);
	}
}
