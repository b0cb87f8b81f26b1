package com.valsavia.yiqidong.main;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class BackClickListener implements View.OnClickListener{
    final BaseActivity activity;
    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId()))
            return;
        activity.finish();
    }
}
