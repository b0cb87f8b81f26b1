package com.valsavia.model.pk;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * A tapped item is scrolled to the centre of the wheel; the change listener then records it.
 */
class WheelValueListener implements antistatic.spinnerwheel.g {

    final TimePickerPopup popup;

    WheelValueListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void a(AbstractWheel wheel, int itemIndex) {
        wheel.a(itemIndex, true);
    }
}
