/*
 * Male option in UserInfoActivity's gender dialog. It shows 男 as the label. Only when the stored
 * sex differs does it send sex "0", save and update userInfo, then it dismisses the dialog.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class UserInfoMaleClick implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoMaleClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        this.activity.sexText.setText("男");
        // valueOrDefault maps a null stored sex to "", so an unset value is treated as a change
        // and saved.
        if (!"男".equals(this.activity.valueOrDefault(this.activity.userInfo.getSex(), ""))) {
            this.activity.getReqMap();
            this.activity.reqMap.put("sex", "0");
            this.activity.saveUserInfo();
            this.activity.userInfo.setSex("男");
        }
        this.activity.genderDialog.dismiss();
    }
}
