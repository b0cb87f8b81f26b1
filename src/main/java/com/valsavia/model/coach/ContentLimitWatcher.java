/*
 * Keeps describeEdit at no more than 100 characters and shows the remaining count in
 * describeLimitText after each edit.
 */
package com.valsavia.model.coach;

import android.text.Editable;
import android.text.TextWatcher;

class ContentLimitWatcher implements TextWatcher {
    final CoachCreateActivity activity;

    ContentLimitWatcher(CoachCreateActivity activity) {
        this.activity = activity;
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
        activity.describeLimitText.setText(String.valueOf(100 - s
                .length()));
        // Pasting up to 103 characters first shows -3. setText then trims to 100, which fires this
        // method again and shows 0, and the cursor moves to the end.
        if (s.length() > 100) {
            activity.describeEdit.setText(s.toString().substring(0, 100));
            activity.describeEdit.setSelection(100);
        }
    }

}
