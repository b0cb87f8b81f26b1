/*
 * Handles the picker's confirm click for times that follow the start time's half-hour pattern. It
 * writes the picked hour plus ":00" or ":30" into the given TextView, then recomputes the price
 * and closes the picker.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.widget.TextView;

class HalfHourTimeClickListener implements View.OnClickListener {

    final VenueOrderFirstActivity activity;
    private final TextView timeView;

    HalfHourTimeClickListener(VenueOrderFirstActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {

        // The minutes copy the start time. A start text ending in "30" gives the picked hour
        // followed by ":30". Any other ending, including the "10:00" fallback given to
        // defaultIfEmpty, gives ":00".
        timeView.setText(new StringBuffer()
                .append( activity.timePicker.getHourText())
                .append(activity.defaultIfEmpty(activity.tv_start_time.getText()
                        .toString(), "10:00").endsWith("30") ? ":30"
                        : ":00")
                .toString());
        activity.updatePrice();

         activity.timePicker.dismiss();
    }
}
