/*
 * Posted by VenueSearchPopup.show to bring up the soft keyboard for the keyword field.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class VenueSearchPopupShowKeyboardRunnable implements Runnable {
	final VenueSearchPopup popup;

	VenueSearchPopupShowKeyboardRunnable(VenueSearchPopup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) popup.keywordEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// This toggles the keyboard, so it opens a hidden keyboard and may close one that is
		// already open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
