/*
 * Dismisses an EventJoinPopup's window when its cancel image is clicked.
 */
package com.valsavia.widget.popup;

import android.view.View;

class JoinPopupCloseListener implements View.OnClickListener {

    final EventJoinPopup owner;

    JoinPopupCloseListener(EventJoinPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
