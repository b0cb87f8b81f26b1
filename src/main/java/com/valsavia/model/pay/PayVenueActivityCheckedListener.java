/*
 * Tracks the chosen pay-way box for PayVenueActivity, with one instance per box holding its tag.
 * Checking a box stores it in selectedPayWayBox and calls uncheckOtherPayWays with the tag. An
 * uncheck clears the field only when that box, compared by id, is the stored one.
 * PayVenueActivitySubmitListener later reads the stored box's tag as the pay type.
 */
package com.valsavia.model.pay;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class PayVenueActivityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    PayVenueActivityCheckedListener(PayVenueActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            activity.selectedPayWayBox = (CheckBox)buttonView;
            activity.uncheckOtherPayWays(tag);
        } else if(activity.selectedPayWayBox != null && buttonView.getId() == activity.selectedPayWayBox.getId())
            activity.selectedPayWayBox = null;
    }

    final PayVenueActivity activity;
    private final String tag;

}
