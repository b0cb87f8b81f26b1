/*
 * Click listener for UserInfoActivity that only calls ClickThrottle.isRepeatClick with the view id
 * and takes no other action, whatever that returns.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class UserInfoNoopClick implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoNoopClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
        }
    }
}
