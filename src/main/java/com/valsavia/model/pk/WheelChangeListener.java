package com.valsavia.model.pk;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * Records each new wheel item as the picked value. The items run from 0 up, so the item index is
 * the value.
 */
class WheelChangeListener implements antistatic.spinnerwheel.OnWheelChangedListener {

    final TimePickerPopup popup;

    WheelChangeListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        popup.selectedValue = newValue;
    }
}
