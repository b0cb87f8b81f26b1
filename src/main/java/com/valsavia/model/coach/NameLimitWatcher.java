/*
 * Caps remarkEdit at 100 characters and writes the remaining count into remarkLimitText after
 * every edit.
 */
package com.valsavia.model.coach;

import android.text.Editable;
import android.text.TextWatcher;

class NameLimitWatcher implements TextWatcher {
    final CoachCreateActivity activity;

    NameLimitWatcher(CoachCreateActivity activity) {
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
        activity.remarkLimitText.setText(String.valueOf(100 - s
                .length()));
        // At 105 characters the counter briefly shows -5. Trimming to the first 100 re-enters
        // afterTextChanged, which shows 0, and the cursor is put at the end.
        if (s.length() > 100) {
            activity.remarkEdit.setText(s.toString().substring(0, 100));
            activity.remarkEdit.setSelection(100);
        }
    }

}
