/*
 * Keeps an edit popup's clear button in step with its input: shown while the field holds any text,
 * hidden when it is empty.
 */
package com.valsavia.widget.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonWatcher implements TextWatcher {
    final EditContentPopup owner;

    ClearButtonWatcher(EditContentPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// Only this callback acts. It reads the final text, so typing, pasting, deleting and
		// setText all update the button.
		if (s.length() > 0) {
			owner.clearButton.setVisibility(View.VISIBLE);
		} else {
			owner.clearButton.setVisibility(View.GONE);
		}

	}
}
