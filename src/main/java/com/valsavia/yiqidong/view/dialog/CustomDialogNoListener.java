/*
 * Click handler for the custom dialog's no view. It calls the listener, if there is one, with
 * which = 0, then always dismisses, so the listener cannot keep the dialog open.
 */
package com.valsavia.yiqidong.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class CustomDialogNoListener implements View.OnClickListener {
	final CustomAlertDialog dialog;
    private final DialogInterface.OnClickListener listener;

    CustomDialogNoListener(CustomAlertDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }
}
