/*
 * Keeps the cursor at the end of the person-count input after every edit. The other two
 * TextWatcher callbacks do nothing.
 */
package com.valsavia.model.event.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class EventPersonNumTextWatcher implements TextWatcher {
	private final EditText input;
	
	final EventEditPersonNumActivity activity;

	EventPersonNumTextWatcher(EventEditPersonNumActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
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
		// Skipped for empty text. Otherwise the selection is set to the text length, which is
		// always a valid index.
		if (s.length() > 0) {
			input.setSelection(s.length());
		}
	}
}
