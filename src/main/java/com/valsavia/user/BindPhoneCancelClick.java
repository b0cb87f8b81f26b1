package com.valsavia.user;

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
        this.activity.setResult(0);
        this.activity.finish();
    }
}
