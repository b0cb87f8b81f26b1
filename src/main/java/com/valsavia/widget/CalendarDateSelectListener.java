/*
 * Forwards a date tapped in the calendar view to the dialog's date listener when one is set, then
 * always closes the dialog.
 */
package com.valsavia.widget;

import java.util.Date;

class CalendarDateSelectListener implements CalendarView.OnItemClickListener {
    final CalendarDialog dialog;

    CalendarDateSelectListener(CalendarDialog input) {
        dialog = input;
    }

    @Override
    public void onItemClick(Date input) {
        if (dialog.dateListener != null) {
            dialog.dateListener.onDateSelected(input);
        }
        dialog.dismiss();
    }
}
