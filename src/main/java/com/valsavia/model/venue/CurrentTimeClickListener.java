package com.valsavia.model.venue;

import android.view.View;
import android.widget.TextView;

class CurrentTimeClickListener implements View.OnClickListener {

    final VenueOrderFirstActivity activity;
    private final TextView timeView;

    CurrentTimeClickListener(VenueOrderFirstActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {

        // The price is recomputed right after the time changes, and then the picker closes.
        timeView.setText( activity.timePicker.getTimeText());
        activity.updatePrice();

         activity.timePicker.dismiss();
    }
}
