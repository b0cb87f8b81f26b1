/*
 * Lowers the person count in the input by one, never below 0.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.EditText;

class EventPersonNumDecrementListener implements View.OnClickListener {

	private final EditText input;
	
	final EventEditPersonNumActivity activity;

	EventPersonNumDecrementListener(EventEditPersonNumActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		// Empty input is set to "0" rather than decremented.
		if ("".equals(input.getText().toString().trim())) {
			input.setText("0");
		} else {
			int num = Integer.parseInt(input.getText().toString().trim()) - 1;
			// For example, "0" becomes -1 and is clamped back to 0.
			if (num < 0) {
				num = 0;
			}
			input.setText(String.valueOf(num));
		}
	}

}
