/*
 * Steps the calendar back one month, then rereads year and month from the view so the labels stay
 * in step with the displayed month.
 */
package com.valsavia.widget;

import android.view.View;

class CalendarPrevMonthListener implements View.OnClickListener {
    final CalendarDialog dialog;

    CalendarPrevMonthListener(CalendarDialog input) {
        dialog = input;
    }

    @Override
    public void onClick(View input) {
        dialog.calendarView.showPreviousMonth();
        dialog.tv_year.setText(dialog.calendarView.getCurrentYear() + "年");
        dialog.tv_month.setText(dialog.calendarView.getCurrentMonth() + "月");
    }
}
