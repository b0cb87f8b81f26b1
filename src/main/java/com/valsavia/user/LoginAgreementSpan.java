/*
 * Clickable text span for LoginActivity whose click does nothing. It only draws its text in the
 * home_color resource and turns off the default link underline.
 */
package com.valsavia.user;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valsavia.yiqidong.R;

class LoginAgreementSpan extends ClickableSpan {
    final LoginActivity activity;

    LoginAgreementSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.activity.getResources().getColor(R.color.home_color));
        ds.setUnderlineText(false);
    }
}
