/*
 * Advances the calendar by one month, then rereads year and month from the view so the labels
 * match whatever month it now shows.
 */
package com.valsavia.widget;

import android.view.View;

class CalendarNextMonthListener implements View.OnClickListener {
    final CalendarDialog dialog;

    CalendarNextMonthListener(CalendarDialog input) {
        dialog = input;
    }

    @Override
    public void onClick(View input) {
        dialog.calendarView.showNextMonth();
        dialog.tv_year.setText(dialog.calendarView.getCurrentYear() + "年");
        dialog.tv_month.setText(dialog.calendarView.getCurrentMonth() + "月");
    }
}
