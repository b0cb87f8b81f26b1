/*
 * On any click, empties the activity's keywordEdit; setText("") also fires any TextWatcher
 * attached to that box.
 */
package com.valsavia.model.venue;

import android.view.View;

/**
 * Clears the keyword box.
 */
class ClearClickListener implements View.OnClickListener {

    final VenceSearchActivity2 activity;

    ClearClickListener(VenceSearchActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keywordEdit.setText("");
    }
}
