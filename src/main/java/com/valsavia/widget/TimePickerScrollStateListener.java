package com.valsavia.widget;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * onScrollingStarted sets isScrolling. onScrollingFinished clears it and then reads both wheels, capturing the value the change
 * listener skipped during the drag.
 */
class TimePickerScrollStateListener implements antistatic.spinnerwheel.OnWheelScrollListener {
	TimeHourPicker picker;

	TimePickerScrollStateListener(TimeHourPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		picker.isScrolling = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		picker.isScrolling = false;
		picker.isUpdating = true;
		picker.hour = picker.hourWheel.getCurrentItem() + picker.minHour;
		picker.minute = picker.minsWheel.getCurrentItem();
		picker.isUpdating = false;
	}
}
