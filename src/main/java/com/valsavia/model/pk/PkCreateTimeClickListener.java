/*
 * Each unthrottled click opens a new time-picker popup, with a dismiss listener that holds both
 * this listener and that popup.
 */
package com.valsavia.model.pk;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class PkCreateTimeClickListener implements View.OnClickListener {

    final PkCreateActivity activity;

    PkCreateTimeClickListener(PkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }

        TimePickerPopup popup = new TimePickerPopup(activity);
        popup.show(new PopupDismissListener(this, popup));
    }
}
