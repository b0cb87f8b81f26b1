/*
 * Cancel handler for TimeFilterPopup; a click calls its dismiss, which does nothing when already
 * hidden.
 */
package com.valsavia.widget.popup;

import android.view.View;

class TimeFilterCancelListener implements View.OnClickListener{
	final TimeFilterPopup owner;
	TimeFilterCancelListener( TimeFilterPopup owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View view) {
		owner.dismiss();
	}
	
}
