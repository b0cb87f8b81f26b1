/*
 * Confirm handler of UserInfoActivity's preference dialog. The selected types are formatted into
 * preferText. When they differ from userInfo's slikeof, they are put under "slikeof", saved and
 * copied into userInfo, and then the dialog is dismissed.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class UserInfoSlikeofClick implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoSlikeofClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        this.activity.preferText.setText(this.activity.formatMultiValue(this.activity.preferDialog.getSelectedTypes()));
        // equals is called on the stored value, so userInfo.getSlikeof() must be non-null when
        // this runs.
        if (!this.activity.userInfo.getSlikeof().equals(this.activity.preferDialog.getSelectedTypes())) {
            this.activity.getReqMap();
            this.activity.reqMap.put("slikeof", this.activity.preferDialog.getSelectedTypes());
            this.activity.saveUserInfo();
            this.activity.userInfo.setSlikeof(this.activity.preferDialog.getSelectedTypes());
        }
        this.activity.preferDialog.dismiss();
    }
}
