package com.valsavia.model.event.activity;

import android.widget.TextView;

import com.valsavia.common.CommonUtils;
import com.valsavia.widget.CalendarDialog;

import java.util.Date;

/**
 * Writes the date picked in a CalendarDialog, formatted by CommonUtils.formatDate, into the
 * TextView given at construction.
 */
class PauseEventDateListener implements CalendarDialog.DateSelectListener {
	final PauseEventActivity activity;
	
	private final TextView dateView;
	
	PauseEventDateListener(PauseEventActivity activity, TextView tv) {
		this.activity = activity;
		this.dateView = tv;
	}

	@Override
	public void onDateSelected(Date date) {
		String dateStr = CommonUtils.formatDate(date);
		dateView.setText(dateStr);
	}
	
}
