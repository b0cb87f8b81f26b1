/*
 * The click handler CustomAlertDialog attaches to its yes view. which is passed as 0 rather than
 * DialogInterface.BUTTON_POSITIVE, so listeners that switch on which see 0.
 */
package com.valsavia.yiqidong.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Calls the listener with which = 0, then dismisses; a null listener just dismisses.
 */
class CustomDialogYesListener implements View.OnClickListener {
	final CustomAlertDialog dialog;
    private final DialogInterface.OnClickListener listener;

    CustomDialogYesListener(CustomAlertDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, 0);
        }
        // Runs even after the listener, so the listener cannot keep the dialog open.
        dialog.dismiss();
    }
}
