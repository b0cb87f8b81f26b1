/*
 * Cancel button handler that dismisses the share popup's window directly through its
 * package-visible field.
 */
package com.valsavia.widget;

import android.view.View;

class SharePopupCancelListener implements View.OnClickListener {
    final SharePopup popup;

    SharePopupCancelListener(SharePopup input) {
        popup = input;
    }

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}
