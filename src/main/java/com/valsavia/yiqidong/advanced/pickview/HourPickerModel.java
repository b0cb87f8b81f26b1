/*
 * Builds a new list of the 24 hour labels on each call, from 00时 to 23时.
 */
package com.valsavia.yiqidong.advanced.pickview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间段选择的小时数据："00时"到"23时"
 */
public class HourPickerModel {

	public HourPickerModel(Activity activity) {
	}

	public List<String> getHourList() {
		List<String> hours = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			// %02d pads single digits, so 9 becomes "09时".
			hours.add(String.format("%02d时", i));
		}
		return hours;
	}
}
