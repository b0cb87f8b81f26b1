/*
 * Click handler for the confirm button of an event info popup on the other home screen; a click
 * dismisses the popup it was built with.
 */
package com.valsavia.home;

import android.view.View;

import com.valsavia.widget.popup.EventInfoPopup;

class OtherConfirmClickListener implements View.OnClickListener {
    final HomeOtherActivity activity;

    /**
     * Popup to close, fixed when the listener is built.
     */
    private final EventInfoPopup dialog;

    OtherConfirmClickListener(HomeOtherActivity activity, EventInfoPopup dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
