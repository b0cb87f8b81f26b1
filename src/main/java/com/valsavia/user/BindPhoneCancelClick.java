/*
 * Cancel button for BindPhoneActivity. Unless the click is a throttled repeat, it sets
 * RESULT_CANCELED before finishing, so the caller receives the cancel result.
 */
package com.valsavia.user;

import android.app.Activity;
import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class BindPhoneCancelClick implements View.OnClickListener {
    final BindPhoneActivity activity;

    BindPhoneCancelClick(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
