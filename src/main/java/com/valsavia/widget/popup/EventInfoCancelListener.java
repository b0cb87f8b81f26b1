/*
 * Default cancel handler installed by EventInfoPopup; a click dismisses that popup's window.
 */
package com.valsavia.widget.popup;

import android.view.View;

class EventInfoCancelListener implements View.OnClickListener{
	final EventInfoPopup owner;
	EventInfoCancelListener(EventInfoPopup owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View view) {
		owner.popupWindow.dismiss();
	}
}
