/*
 * Confirm handler of UserInfoActivity's input dialog for age. It always shows the dialog text with
 * the 岁 suffix. Only when the dialog reports a change does it put "age" into reqMap, call
 * saveUserInfo and update userInfo. It dismisses the dialog in every case.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class UserInfoAgeClick implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoAgeClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        this.activity.ageText.setText(String.format("%s岁", new Object[]{this.activity.inputDialog.getText()}));
        if (this.activity.inputDialog.isChanged()) {
            // getReqMap runs before the put, so reqMap is prepared before the age entry is added.
            this.activity.getReqMap();
            this.activity.reqMap.put("age", this.activity.inputDialog.getText());
            this.activity.saveUserInfo();
            this.activity.userInfo.setAge(this.activity.inputDialog.getText());
        }
        this.activity.inputDialog.dismiss();
    }
}
