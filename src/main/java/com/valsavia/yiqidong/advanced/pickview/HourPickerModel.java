package com.valsavia.yiqidong.advanced.pickview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间段选择器的数据：一天中的整点（“00时”…“23时”）
 */
public class HourPickerModel {

	private final Activity activity;

	public HourPickerModel(Activity activity) {
		this.activity = activity;
	}

	public List<String> getHourList() {
		List<String> hours = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			hours.add(String.format("%02d时", i));
		}
		return hours;
	}
}
