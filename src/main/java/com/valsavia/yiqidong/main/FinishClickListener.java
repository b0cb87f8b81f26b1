/*
 * Click listener that finishes the given activity with no repeat-click check; BaseActivity
 * attaches it to the title picture.
 */
package com.valsavia.yiqidong.main;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final BaseActivity activity;
    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
