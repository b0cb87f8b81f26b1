/*
 * Empties the edit popup's input field on tap, and the field's text watchers then hide the clear
 * button.
 */
package com.valsavia.widget.popup;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
    final EditContentPopup owner;

    ClearInputListener(EditContentPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.inputField.setText("");
    }
}
