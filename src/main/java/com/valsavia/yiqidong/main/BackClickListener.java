/*
 * Click listener that closes the given activity and serves as BaseActivity's default left title
 * button; a click that ClickThrottle flags as a repeat for the same view id is ignored.
 */
package com.valsavia.yiqidong.main;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

public class BackClickListener implements View.OnClickListener{
    final BaseActivity activity;
    public BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId()))
            return;
        activity.finish();
    }
}
