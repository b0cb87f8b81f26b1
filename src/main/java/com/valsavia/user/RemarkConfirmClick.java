/*
 * Confirm button for UserInfoRemarkActivity. It passes the untrimmed remark text and -1, the value
 * of Activity.RESULT_OK, to finishWithResult, then finishes.
 */
package com.valsavia.user;

import android.view.View;

class RemarkConfirmClick implements View.OnClickListener {
    final UserInfoRemarkActivity activity;

    RemarkConfirmClick(UserInfoRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithResult(this.activity.remarkEdit.getText().toString(), -1);
        this.activity.finish();
    }
}
