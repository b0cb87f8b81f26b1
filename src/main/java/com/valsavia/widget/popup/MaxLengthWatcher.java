/*
 * Cuts an edit popup's input down to a fixed length and, like ClearButtonWatcher, toggles the
 * clear button with the field's emptiness.
 */
package com.valsavia.widget.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MaxLengthWatcher implements TextWatcher {
    final EditContentPopup owner;
    private final int maxLength;

    MaxLengthWatcher(EditContentPopup owner, int maxLength) {
        this.owner = owner;
        this.maxLength = maxLength;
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
		
		if(s.length()>maxLength)
		{
			// Example: with a limit of 10, a 12-character paste keeps the first 10 characters and
			// puts the cursor at the end. setText fires the watchers again, but the length then
			// equals the limit, so this branch does not repeat.
			owner.inputField.setText(s.toString().substring(0, maxLength));
			owner.inputField.setSelection(maxLength);
		}
		
		if (s.length() > 0) {
			owner.clearButton.setVisibility(View.VISIBLE);
		} else {
			owner.clearButton.setVisibility(View.GONE);
		}

	}
}
