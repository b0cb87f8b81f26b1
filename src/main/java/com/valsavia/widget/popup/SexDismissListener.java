/*
 * Closes the owning sex selection popup when a tap reaches its root view.
 */
package com.valsavia.widget.popup;

import android.view.View;

class SexDismissListener implements View.OnClickListener {
    final SexSelectPopup owner;

    SexDismissListener(SexSelectPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
