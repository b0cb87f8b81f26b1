/*
 * Closes the owning edit popup when a tap reaches its full-screen root view.
 */
package com.valsavia.widget.popup;

import android.view.View;

class EditContentCloseListener implements View.OnClickListener {
    final EditContentPopup owner;

    EditContentCloseListener(EditContentPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
