// Stand-in for android-times-square's CalendarPickerView (com.squareup.timessquare): a scrolling
// list of months, each a title, the weekday names and its weeks. init(selected, min, max) shows
// the months from min to max; days from min up to (not including) max can be tapped, and a tap
// selects that day. getSelectedDate() gives the selected day (at midnight).
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarPickerView extends ListView {
	private static final int SELECTED_COLOR = 0xff3fa9f5;

	private final List<Calendar> rows = new ArrayList<Calendar>();
	private Calendar minCal;
	private Calendar maxCal;
	private Calendar selectedCal;
	private final CalendarAdapter adapter = new CalendarAdapter();

	public CalendarPickerView(Context context) {
		this(context, null);
	}

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setBackgroundColor(Color.WHITE);
	}

	/**
	 * Shows the months from minDate to maxDate with selectedDate selected. Days run from minDate's
	 * day up to, not including, maxDate's day; a selected day outside them becomes minDate's day.
	 */
	public void init(Date selectedDate, Date minDate, Date maxDate) {
		// A minDate after maxDate is not checked here, while the library rejects it with an
		// IllegalArgumentException.
		minCal = dayOf(minDate);
		maxCal = dayOf(maxDate);
		selectedCal = dayOf(selectedDate);
		// The library throws IllegalArgumentException for a selected date outside the range; this
		// stub selects minDate's day instead.
		if (selectedCal.before(minCal) || !selectedCal.before(maxCal)) {
			selectedCal = (Calendar) minCal.clone();
		}
		rows.clear();
		Calendar month = (Calendar) minCal.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);
		Calendar lastDay = (Calendar) maxCal.clone();
		lastDay.add(Calendar.DAY_OF_MONTH, -1);
		int selectedRow = 0;
		while (!month.after(lastDay)) {
			if (month.get(Calendar.YEAR) == selectedCal.get(Calendar.YEAR)
					&& month.get(Calendar.MONTH) == selectedCal.get(Calendar.MONTH)) {
				selectedRow = rows.size();
			}
			rows.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		setAdapter(adapter);
		setSelection(selectedRow);
	}

	public Date getSelectedDate() {
		return selectedCal == null ? null : selectedCal.getTime();
	}

	private static Calendar dayOf(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	private boolean selectable(Calendar day) {
		return !day.before(minCal) && day.before(maxCal);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private TextView cell(Context context, float textSp) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		text.setPadding(0, pad, 0, pad);
		return text;
	}

	/** One month: its title, the weekday names, then one row of seven day cells per week. */
	private View monthView(Calendar month) {
		Context context = getContext();
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		String pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyyMMMM");
		TextView title = cell(context, 18);
		title.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(month.getTime()));
		view.addView(title);

		int firstDayOfWeek = month.getFirstDayOfWeek();
		String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
		LinearLayout header = new LinearLayout(context);
		for (int i = 0; i < 7; i++) {
			TextView name = cell(context, 12);
			name.setText(weekdays[(firstDayOfWeek - 1 + i) % 7 + 1]);
			name.setTextColor(Color.GRAY);
			header.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		}
		view.addView(header);

		Calendar day = (Calendar) month.clone();
		int offset = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
		day.add(Calendar.DAY_OF_MONTH, -offset);
		do {
			LinearLayout week = new LinearLayout(context);
			for (int i = 0; i < 7; i++) {
				TextView cell = cell(context, 16);
				// Days of the neighbouring months stay blank here, while the library shows their
				// numbers greyed out.
				if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
					final Calendar thisDay = (Calendar) day.clone();
					cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
					if (selectable(thisDay)) {
						cell.setTextColor(0xff333333);
						cell.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								selectedCal = thisDay;
								adapter.notifyDataSetChanged();
							}
						});
					} else {
						cell.setTextColor(Color.LTGRAY);
						cell.setEnabled(false);
					}
					if (sameDay(thisDay, selectedCal)) {
						cell.setBackgroundColor(SELECTED_COLOR);
						cell.setTextColor(Color.WHITE);
					}
				}
				week.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			view.addView(week);
		} while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
		return view;
	}

	private class CalendarAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return monthView(rows.get(position));
		}
	}
}
