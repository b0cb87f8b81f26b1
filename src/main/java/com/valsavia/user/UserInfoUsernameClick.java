/*
 * Confirm handler of UserInfoActivity's input dialog for the name, which saves the entry only when
 * it is changed and non-empty.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class UserInfoUsernameClick implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoUsernameClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        // The label is also updated only inside this branch. An emptied or unchanged entry keeps
        // the old name shown and sends nothing, and the dialog still closes.
        if (this.activity.inputDialog.isChanged() && !this.activity.inputDialog.isEmpty()) {
            this.activity.nicknameText.setText(this.activity.inputDialog.getText());
            this.activity.getReqMap();
            this.activity.reqMap.put("usrname", this.activity.inputDialog.getText());
            this.activity.saveUserInfo();
            this.activity.userInfo.setUsrname(this.activity.inputDialog.getText());
        }
        this.activity.inputDialog.dismiss();
    }
}
