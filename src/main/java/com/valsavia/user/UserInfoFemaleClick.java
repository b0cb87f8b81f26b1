/*
 * Female option in UserInfoActivity's gender dialog. It shows 女 as the label. Only when the stored
 * sex differs does it send sex "1", save and update userInfo, then it dismisses the dialog.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class UserInfoFemaleClick implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoFemaleClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        this.activity.sexText.setText("女");
        // valueOrDefault turns a null stored sex into "", so an unset sex counts as different and
        // is saved.
        if (!"女".equals(this.activity.valueOrDefault(this.activity.userInfo.getSex(), ""))) {
            this.activity.getReqMap();
            this.activity.reqMap.put("sex", "1");
            this.activity.saveUserInfo();
            this.activity.userInfo.setSex("女");
        }
        this.activity.genderDialog.dismiss();
    }
}
