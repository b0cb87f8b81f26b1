package com.valsavia.model.pk;

import android.view.View;

/**
 * Confirm button of the picker: takes the wheel's current item and closes the popup, which hands
 * the value on to its dismiss listener.
 */
class TimeConfirmClickListener implements View.OnClickListener {

    final TimePickerPopup popup;

    TimeConfirmClickListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.selectedValue = popup.wheel.getCurrentItem();
        popup.popupWindow.dismiss();
    }
}
