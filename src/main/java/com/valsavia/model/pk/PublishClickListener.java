/*
 * Publish button handler: after ClickThrottle filters repeat clicks by view id, it opens a
 * TimePickerPopup on the PK creation screen with a PopupDismissListener tied to this listener and
 * that popup.
 */
package com.valsavia.model.pk;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class PublishClickListener implements View.OnClickListener {

    final PkCreateActivity activity;

    PublishClickListener(PkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId()))
            return;
        TimePickerPopup popup = new TimePickerPopup(activity);
        popup.show(new PopupDismissListener(this, popup));
    }
}
