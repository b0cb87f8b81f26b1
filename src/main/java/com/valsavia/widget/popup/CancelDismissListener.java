/*
 * Closes the owning edit popup when its cancel button is tapped, leaving the field's text as
 * entered.
 */
package com.valsavia.widget.popup;

import android.view.View;

class CancelDismissListener implements View.OnClickListener {
    final EditContentPopup owner;

    CancelDismissListener(EditContentPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
