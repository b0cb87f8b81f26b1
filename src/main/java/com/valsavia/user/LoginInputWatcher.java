/*
 * Keeps the login and get-code buttons of LoginActivity in step with the phone and code fields
 * after every edit.
 */
package com.valsavia.user;

import android.text.Editable;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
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
        // The phone must be exactly 11 characters after trimming. With 11 and a non-empty code,
        // login turns on. With 10 or 12 characters, both buttons turn off.
        if (this.activity.phoneEdit.getText().toString().trim().length() == 11) {
            if (this.activity.codeEdit.getText().toString().trim().length() > 0) {
                this.activity.loginText.setEnabled(true);
            } else {
                this.activity.loginText.setEnabled(false);
            }
            // While codeCounting is true the get-code button is left untouched, so typing cannot
            // re-enable it during a countdown.
            if (!this.activity.codeCounting) {
                this.activity.getCodeText.setEnabled(true);
            }
        } else {
            this.activity.getCodeText.setEnabled(false);
            this.activity.loginText.setEnabled(false);
        }
    }
}
