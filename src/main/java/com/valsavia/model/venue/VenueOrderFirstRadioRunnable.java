/*
 * Posted with a 50 ms delay by the date-button listener. It then records the newly checked
 * RadioButton as the activity's selectedDateButton.
 */
package com.valsavia.model.venue;

import android.widget.RadioButton;

class VenueOrderFirstRadioRunnable implements Runnable {
    final VenueOrderFirstTimeCheckedListener timeCheckedListener;
    private final RadioButton radioButton;

    VenueOrderFirstRadioRunnable(VenueOrderFirstTimeCheckedListener timeCheckedListener, RadioButton radioButton) {

        this.timeCheckedListener = timeCheckedListener;
        this.radioButton = radioButton;
    }

    @Override
    public void run() {
        // Overwrites whatever selectedDateButton holds when the delay ends.
        timeCheckedListener.activity. selectedDateButton = radioButton;
    }
}
