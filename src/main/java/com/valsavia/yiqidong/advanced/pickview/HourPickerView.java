/*
 * Wraps the begin and end NumberPickers found under root. init loads hourList into both as
 * displayed labels, and getSelectedTime joins the chosen labels with a dash. hourList must be
 * assigned before either method runs.
 */
package com.valsavia.yiqidong.advanced.pickview;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.valsavia.yiqidong.R;

import java.util.Calendar;
import java.util.List;

/**
 * 时间段选择：开始小时和结束小时两个选择器，结果如"09时-11时"
 */
public class HourPickerView {

	private final NumberPicker beginPicker;
	private final NumberPicker endPicker;
	// 可选的小时
	public List<String> hourList;

	public HourPickerView(Activity activity, View root) {
		this.beginPicker = (NumberPicker) root.findViewById(R.id.wv_beginHour);
		this.endPicker = (NumberPicker) root.findViewById(R.id.wv_endHour);
	}

	/** 设置小时数据，默认选中当前小时到两小时后 */
	public void init() {
		String[] hours = hourList.toArray(new String[hourList.size()]);
		int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Both starting indices are clamped to the last label: at 22 o'clock with 24 labels, begin
		// is 22 and end is min(24, 23) = 23.
		setup(beginPicker, hours, Math.min(now, hours.length - 1));
		setup(endPicker, hours, Math.min(now + 2, hours.length - 1));
	}

	private void setup(NumberPicker picker, String[] hours, int value) {
		// Old labels are cleared first, so the picker never indexes an old array shorter than the
		// range while min and max change.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(hours.length - 1);
		// Labels are set after the range, so the array length matches max - min + 1.
		picker.setDisplayedValues(hours);
		picker.setWrapSelectorWheel(false);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// The value is an index into the labels, not an hour number.
		picker.setValue(value);
	}

	public String getSelectedTime() {
		// Picker values index hourList directly: 9 and 11 give "09时-11时".
		return hourList.get(beginPicker.getValue()) + "-" + hourList.get(endPicker.getValue());
	}
}
