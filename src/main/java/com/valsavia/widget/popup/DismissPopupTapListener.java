/*
 * Click listener that HomeEventPopup attaches to the popup's root view, so a tap dismisses the
 * window.
 */
package com.valsavia.widget.popup;

import android.view.View;

class DismissPopupTapListener implements View.OnClickListener {

    final HomeEventPopup owner;

    DismissPopupTapListener(HomeEventPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
