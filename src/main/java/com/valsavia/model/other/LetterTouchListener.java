package com.valsavia.model.other;

import com.valsavia.widget.MyLetterListView;

/**
 * Scrolls the city list to the letter touched on the letter bar.
 */
class LetterTouchListener implements MyLetterListView.OnLetterChangedListener {
	final SelectCityListActivity activity;

	LetterTouchListener(SelectCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter) {
		activity.scrollToGroup(letter);
	}
}
