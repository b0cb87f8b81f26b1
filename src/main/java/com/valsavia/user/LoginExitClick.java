/*
 * Exit handler for LoginActivity that picks an extra step from the activity's from field. "exit"
 * sends the com.valsavia.exit broadcast and "home" navigates home. Any other value, including
 * null, only finishes the activity.
 */
package com.valsavia.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valsavia.common.Navigator;

class LoginExitClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginExitClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("exit".equals(this.activity.from)) {
            this.activity.sendBroadcast(new Intent("com.valsavia.exit"));
        }
        if ("home".equals(this.activity.from)) {
            Navigator.goHome((Context) this.activity);
        }
        this.activity.finish();
    }
}
