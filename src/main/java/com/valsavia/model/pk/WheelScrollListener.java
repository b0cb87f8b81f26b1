package com.valsavia.model.pk;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * When a scroll of the wheel ends, the item it settled on becomes the picked value.
 */
class WheelScrollListener implements antistatic.spinnerwheel.OnWheelScrollListener {

    final TimePickerPopup popup;

    WheelScrollListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        popup.selectedValue = wheel.getCurrentItem();
    }
}
