/*
 * Click listener that dismisses a HomeEventPopup's window; HomeEventPopup attaches it to its
 * cancel image.
 */
package com.valsavia.widget.popup;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {

    final HomeEventPopup owner;

    DismissPopupClickListener(HomeEventPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
