package com.valsavia.model.pk;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * When a scroll of the wheel ends, the item it settled on becomes the picked value.
 */
class WheelScrollListener implements antistatic.spinnerwheel.h {

    final TimePickerPopup popup;

    WheelScrollListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void a(AbstractWheel wheel) {
    }

    @Override
    public void b(AbstractWheel wheel) {
        popup.selectedValue = wheel.getCurrentItem();
    }
}
