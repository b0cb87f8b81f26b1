/*
 * Cancel button for UserInfoRemarkActivity. It passes an empty remark and 0, the value of
 * Activity.RESULT_CANCELED, to finishWithResult, then finishes.
 */
package com.valsavia.user;

import android.view.View;

class RemarkCancelClick implements View.OnClickListener {
    final UserInfoRemarkActivity activity;

    RemarkCancelClick(UserInfoRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithResult("", 0);
        this.activity.finish();
    }
}
