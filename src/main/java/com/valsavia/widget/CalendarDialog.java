/*
 * Month calendar dialog: onCreate inflates the layout, wires the calendar and the two month
 * buttons to small listener classes, and fills the year and month labels. Those listeners reach
 * back into the package-private calendarView, tv_year, tv_month and dateListener fields, so the
 * fields must stay package-visible and onCreate must run before any listener fires.
 */
package com.valsavia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

import java.util.Date;

public class CalendarDialog extends Dialog {
	CalendarView calendarView;
	private Button pre, next;
	TextView tv_year, tv_month;
	DateSelectListener dateListener;

	public CalendarDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_doag);
		calendarView = (CalendarView) findViewById(R.id.calendar_view);
		calendarView.setOnItemClickListener(new CalendarDateSelectListener(this));
		tv_year = (TextView) findViewById(R.id.year_tv);
		tv_month = (TextView) findViewById(R.id.month_tv);
		tv_year.setText(calendarView.getCurrentYear() + "年");
		tv_month.setText(calendarView.getCurrentMonth() + "月");

		pre = (Button) findViewById(R.id.up_month_btn);
		pre.setOnClickListener(new CalendarPrevMonthListener(this));
		next = (Button) findViewById(R.id.next_month_btn);
		next.setOnClickListener(new CalendarNextMonthListener(this));

	}


	/**
	 * A null listener is allowed; a tap then just closes the dialog without reporting a date.
	 */
	public void setDateListener(DateSelectListener dataListener) {
		this.dateListener = dataListener;
	}

	public interface DateSelectListener {
		public void onDateSelected(Date date);
	}


}
