/*
 * Limits honorEdit to 100 characters and shows how many remain in honorLimitText each time the
 * text changes.
 */
package com.valsavia.model.coach;

import android.text.Editable;
import android.text.TextWatcher;

class RemarkLimitWatcher implements TextWatcher {
    final CoachCreateActivity activity;

    RemarkLimitWatcher(CoachCreateActivity activity) {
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
        activity.honorLimitText.setText(String.valueOf(100 - s
                .length()));
        // Over the limit, the text is cut to its first 100 characters. That setText triggers this
        // callback again with length 100, so the counter ends at 0.
        if (s.length() > 100) {
            activity.honorEdit.setText(s.toString().substring(0, 100));
            activity.honorEdit.setSelection(100);
        }
    }

}
