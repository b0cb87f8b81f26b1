/*
 * Back button for GetMoneyHistoryActivity that finishes the activity on every click, without any
 * repeat-click check.
 */
package com.valsavia.user;

import android.view.View;

class GetMoneyHistoryBackClick implements View.OnClickListener {
    final GetMoneyHistoryActivity activity;

    GetMoneyHistoryBackClick(GetMoneyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
