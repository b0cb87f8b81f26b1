/*
 * Watches the remark text of UserInfoRemarkActivity. Only afterTextChanged does work, updating
 * wordLimitText and remarkEdit. The other two callbacks are empty.
 */
package com.valsavia.user;

import android.text.Editable;
import android.text.TextWatcher;

class RemarkTextWatcher implements TextWatcher {
    final UserInfoRemarkActivity activity;

    RemarkTextWatcher(UserInfoRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the remaining characters and cuts the remark to 50 characters
        Integer num = Integer.valueOf(50 - s.length());
        // The counter comes from the incoming length, so pasting 53 characters shows -3 here
        // before the text is cut.
        this.activity.wordLimitText.setText(String.valueOf(num));
        if (s.length() > 50) {
            this.activity.remarkEdit.setText(s.toString().substring(0, 50));
            // Placing the selection at 50 puts the cursor at the end of the shortened text.
            this.activity.remarkEdit.setSelection(50);
        }
    }
}
