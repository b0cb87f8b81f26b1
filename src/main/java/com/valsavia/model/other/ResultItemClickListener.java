/*
 * Keeps one row's TextView and, on tap, copies its current text into the activity's keywordInput.
 */
package com.valsavia.model.other;

import android.view.View;
import android.widget.TextView;

/**
 * A search-history row: puts its keyword into the search box.
 */
class ResultItemClickListener implements View.OnClickListener {
	final SearchActivity activity;
	private final TextView textView;

	ResultItemClickListener(SearchActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		activity.keywordInput.setText(textView.getText());
		// Moves the cursor after the copied text, so typing continues at its end.
		activity.keywordInput.setSelection(activity.keywordInput.getText().length());
	}
}
