/*
 * Closes the owning preference popup when its cancel button is tapped, without reading the
 * checkboxes.
 */
package com.valsavia.widget.popup;

import android.view.View;

class PreferCancelListener implements View.OnClickListener {
    final PreferPopup owner;

    PreferCancelListener(PreferPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
