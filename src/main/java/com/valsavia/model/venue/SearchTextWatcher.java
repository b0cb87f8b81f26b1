/*
 * After every edit of the keyword box, replaces the search button's click listener with a new
 * SearchClickListener built from this watcher and the current Editable. The two hooks that run
 * before and during the change do nothing.
 */
package com.valsavia.model.venue;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the search button bound to the text now in the keyword box.
 */
class SearchTextWatcher implements TextWatcher {

    final VenceSearchActivity2 activity;

    SearchTextWatcher(VenceSearchActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.searchButton.setOnClickListener(new SearchClickListener(this, s));
    }
}
