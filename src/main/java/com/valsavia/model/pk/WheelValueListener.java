package com.valsavia.model.pk;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * A tapped item is scrolled to the centre of the wheel; the change listener then records it.
 */
class WheelValueListener implements antistatic.spinnerwheel.OnWheelClickedListener {

    final TimePickerPopup popup;

    WheelValueListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClicked(AbstractWheel wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex, true);
    }
}
