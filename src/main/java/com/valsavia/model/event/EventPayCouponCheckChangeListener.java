/*
 * Handles the coupon check box being cleared: it drops the selected card, resets the label to 请选择,
 * hides the box and recomputes the amount. Checking the box does nothing in this listener.
 */
package com.valsavia.model.event;

import android.view.View;
import android.widget.CompoundButton;

class EventPayCouponCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final EventPayActivity activity;

    EventPayCouponCheckChangeListener(EventPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked == false) {
            activity.selectedCard = null;
            activity.cardView.setText("请选择");
            // INVISIBLE rather than GONE, so the box keeps its space in the layout.
            activity.cardCheckBox.setVisibility(View.INVISIBLE);
            activity.refreshPayAmount();
        }
    }
}
