/*
 * Month calendar built in code, with a row of weekday names over a 6×7 grid of day cells that
 * starts on Sunday. The month field holds midnight on the 1st of the shown month, and showMonth
 * fills every cell from it. Each cell's Date goes into its tag, and days outside the month are
 * disabled. Paging moves month and refills the grid, and a tap on an enabled cell passes its Date
 * to the listener.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 月历：一行星期，六行日期（每行七天，周日开始），本月以外的日期灰色且不能点。
 * 点一天时通知 OnItemClickListener。子控件在代码里建立。
 */
public class CalendarView extends LinearLayout {

	/** 点了某一天 */
	public interface OnItemClickListener {
		void onItemClick(Date date);
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	/** 显示的月份（该月 1 日） */
	private final Calendar month = Calendar.getInstance();
	/**
	 * Six weeks of seven days. A month has at most 31 days and its 1st sits at most six cells in,
	 * so 37 cells always fit and the whole month is shown.
	 */
	private final TextView[] cells = new TextView[42];
	private OnItemClickListener listener;

	public CalendarView(Context context) {
		super(context);
		init(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// Keeping month on the 1st keeps month arithmetic from clamping the day. Clearing the time
		// puts every cell's Date at midnight.
		month.set(Calendar.DAY_OF_MONTH, 1);
		clearTime(month);

		LinearLayout header = new LinearLayout(context);
		for (String name : WEEK) {
			TextView label = newCell(context);
			label.setText(name);
			header.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for (int row = 0; row < 6; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int col = 0; col < 7; col++) {
				TextView cell = newCell(context);
				// Cells are stored row by row, so index 7×row+col follows the order in which
				// showMonth walks through the days.
				cells[row * 7 + col] = cell;
				cell.setOnClickListener(new DayClickListener());
				line.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		showMonth();
	}

	private TextView newCell(Context context) {
		TextView cell = new TextView(context);
		cell.setGravity(Gravity.CENTER);
		// 8 dp of vertical padding in pixels; at density 2 this is 16 px.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		cell.setPadding(0, padding, 0, padding);
		return cell;
	}

	private static void clearTime(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	private void showMonth() {
		Calendar day = (Calendar) month.clone();
		// Steps back to the Sunday on or before the 1st. DAY_OF_WEEK counts Sunday as 1, so a 1st
		// that falls on a Wednesday (4) goes back 3 days.
		day.add(Calendar.DATE, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		for (TextView cell : cells) {
			boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
			cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			cell.setTag(day.getTime());
			cell.setEnabled(inMonth);
			cell.setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);
			day.add(Calendar.DATE, 1);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public String getCurrentYear() {
		return String.valueOf(month.get(Calendar.YEAR));
	}

	public String getCurrentMonth() {
		// Calendar months count from 0, so January is returned as "1".
		return String.valueOf(month.get(Calendar.MONTH) + 1);
	}

	public void showPreviousMonth() {
		month.add(Calendar.MONTH, -1);
		showMonth();
	}

	public void showNextMonth() {
		month.add(Calendar.MONTH, 1);
		showMonth();
	}

	private class DayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Disabled cells, the days outside the shown month, never reach the listener.
			if (listener != null && v.isEnabled()) {
				listener.onItemClick((Date) v.getTag());
			}
		}
	}
}
