/*
 * Click handler that closes the owning CityPopup by dismissing its window directly.
 */
package com.valsavia.widget.popup;

import android.view.View;

class DatePickerDismissListener implements View.OnClickListener{
	final CityPopup owner;

	DatePickerDismissListener(CityPopup owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
	}
}
