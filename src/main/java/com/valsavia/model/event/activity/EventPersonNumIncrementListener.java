/*
 * Raises the person count in the input by one.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.EditText;

class EventPersonNumIncrementListener implements View.OnClickListener {
	private final EditText input;

	final EventEditPersonNumActivity activity;

	EventPersonNumIncrementListener(EventEditPersonNumActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	@Override
	public void onClick(View v) {
		// Empty input becomes "0", not "1".
		if ("".equals(input.getText().toString().trim())) {
			input.setText("0");
		} else {
			int num = Integer.parseInt(input.getText().toString().trim()) + 1;
			// This clamp applies only on overflow: Integer.MAX_VALUE plus 1 wraps to a negative
			// value, which is reset to 0.
			if (num < 0) {
				num = 0;
			}
			input.setText(String.valueOf(num));
		}
	}

}
