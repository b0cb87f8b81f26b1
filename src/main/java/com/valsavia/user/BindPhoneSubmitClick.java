/*
 * Submit button for BindPhoneActivity. It reports the first empty field, phone before code.
 * Otherwise it disables the login button and calls bindMobile with both texts untrimmed.
 */
package com.valsavia.user;

import android.widget.Toast;
import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class BindPhoneSubmitClick implements View.OnClickListener {
    final BindPhoneActivity activity;

    BindPhoneSubmitClick(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        // The fields are compared to "" without trimming, so input made only of spaces passes this
        // check.
        if ("".equals(this.activity.telEdit.getText().toString())) {
            this.activity.showToast("请输入手机号", Toast.LENGTH_SHORT);
        } else if ("".equals(this.activity.codeEdit.getText().toString())) {
            this.activity.showToast("请输入验证码", Toast.LENGTH_SHORT);
        } else {
            // Disabling the button blocks a second submit while the bind request runs.
            this.activity.loginButton.setEnabled(false);
            this.activity.bindMobile(this.activity.telEdit.getText().toString(), this.activity.codeEdit.getText().toString());
        }
    }
}
