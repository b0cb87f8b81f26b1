/*
 * Keeps the date RadioButtons in VenueOrderFirstActivity acting as a single choice. When a button
 * becomes checked, it unchecks the previously recorded button if that button's date differs. It
 * clears the record and sets selectedDate and orderDate from the new button's String tag. It
 * records the new button 50 ms later through VenueOrderFirstRadioRunnable, and requests a new
 * order quote right away.
 */
package com.valsavia.model.venue;

import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.RadioButton;

class VenueOrderFirstTimeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final VenueOrderFirstActivity activity;
    private final RadioButton radioButton;

    VenueOrderFirstTimeCheckedListener(VenueOrderFirstActivity activity, RadioButton radioButton) {
        this.activity = activity;
        this.radioButton = radioButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events, including the one caused by setChecked(false) below, do nothing.
        if (isChecked) {
            if (activity.selectedDateButton != null) {
                String oldSelDate = (String)activity.selectedDateButton.getTag();
                activity. selectedDate = (String)radioButton.getTag();

                // Buttons with the same date tag are left checked.
                if (!oldSelDate.equals( activity.selectedDate)) {
                    activity.selectedDateButton.setChecked(false);
                }

                // Stays null until the delayed runnable runs. A check that arrives within those 50
                // ms skips the uncheck step.
                activity.selectedDateButton = null;
            }

            // The Handler is created on the calling thread and posts the runnable back to it.
            new Handler().postDelayed(new VenueOrderFirstRadioRunnable(this, radioButton), 50);

            activity. orderDate = (String)radioButton.getTag();
            // 刷新场地价格
            activity.requestNewOrder();
        }
    }
}
