package com.valsavia.model.pk;

import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * When the picker closes, its value goes into the caption it was opened for: the left caption for
 * PublishClickListener, the right one for PkCreateTimeClickListener.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final TextView target;
    private final TimePickerPopup popup;

    PopupDismissListener(PublishClickListener listener, TimePickerPopup popup) {
        this.target = listener.activity.leftText;
        this.popup = popup;
    }

    PopupDismissListener(PkCreateTimeClickListener listener, TimePickerPopup popup) {
        this.target = listener.activity.rightText;
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        target.setText(popup.getSelectedText());
    }
}
