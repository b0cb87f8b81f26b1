/*
 * Applies the time picker's choice to the event being created. The day label is split on & into a
 * date and a day name. The date and time range are stored on eventBean, the summary text is
 * updated, and the dialog is dismissed.
 */
package com.valsavia.model.event;

import android.view.View;

class EventTimeConfirmClickListener implements View.OnClickListener {
    final EventCreateActivity activity;

    EventTimeConfirmClickListener(EventCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String weekName = activity.timeDialog.getDayLabel();
        String str[] = weekName.split("&");
        // A label with no & leaves the dialog open and eventBean untouched.
        if (str.length < 2) {
            return;
        }
        activity.eventBean.deventsdate = str[0];
        activity.eventBean.stimefrom = activity.timeDialog.getStartTime();
        activity.eventBean.stimeto = activity.timeDialog.getEndTime();
        // substring(5) drops the first five characters of the stored date for display only;
        // eventBean keeps the full value.
        activity.setTimeText(activity.eventBean.deventsdate.substring(5),
                str[1], activity.eventBean.stimefrom + "-" + activity.eventBean.stimeto);
        activity.timeDialog.dismiss();
    }
}
