/*
 * On every change, copies the date wheel's current item into TimeFilterPopup.selectedIndex, which
 * getSelectedIndex returns.
 */
package com.valsavia.widget.popup;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class SelectedIndexListener implements OnWheelChangedListener{
	final TimeFilterPopup owner;
	SelectedIndexListener( TimeFilterPopup owner){
		this.owner=owner;
	}
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue,
			int newValue) {
		owner.selectedIndex = wheel.getCurrentItem();
	}

	
}
