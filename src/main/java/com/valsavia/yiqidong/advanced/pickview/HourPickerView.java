package com.valsavia.yiqidong.advanced.pickview;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.valsavia.yiqidong.R;

import java.util.Calendar;
import java.util.List;

/**
 * 时间段选择器：开始和结束两个整点滚轮（布局 hourintervelpicker 中的 wv_beginHour、wv_endHour）。
 * 选中的时间段形如“09时-11时”。
 */
public class HourPickerView {

	public List<String> hourList;

	private final Activity activity;
	private final View root;
	private NumberPicker beginPicker;
	private NumberPicker endPicker;

	public HourPickerView(Activity activity, View root) {
		this.activity = activity;
		this.root = root;
	}

	/**
	 * hourList must be set first. Starts at the current hour and ends two hours later.
	 */
	public void init() {
		beginPicker = (NumberPicker) root.findViewById(R.id.wv_beginHour);
		endPicker = (NumberPicker) root.findViewById(R.id.wv_endHour);
		String[] hours = hourList.toArray(new String[hourList.size()]);
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		bindPicker(beginPicker, hours, Math.min(hour, hours.length - 1));
		bindPicker(endPicker, hours, Math.min(hour + 2, hours.length - 1));
	}

	private void bindPicker(NumberPicker picker, String[] hours, int current) {
		picker.setMinValue(0);
		picker.setMaxValue(hours.length - 1);
		picker.setDisplayedValues(hours);
		picker.setWrapSelectorWheel(true);
		picker.setValue(current);
	}

	public String getSelectedTime() {
		return hourList.get(beginPicker.getValue()) + "-" + hourList.get(endPicker.getValue());
	}
}
