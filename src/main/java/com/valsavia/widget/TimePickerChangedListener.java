/*
 * Copies both wheel positions into the picker whenever a wheel value changes, except during a
 * drag, when the scroll listener takes over on finish.
 */
package com.valsavia.widget;

import antistatic.spinnerwheel.AbstractWheel;

class TimePickerChangedListener implements antistatic.spinnerwheel.OnWheelChangedListener {
	TimeHourPicker picker;

	TimePickerChangedListener(TimeHourPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		if (!picker.isScrolling) {
			picker.isUpdating = true;
			picker.hour = picker.hourWheel.getCurrentItem() + picker.minHour;
			picker.minute = picker.minsWheel.getCurrentItem();
			picker.isUpdating = false;
		}
	}
}
