/*
 * Back button for MyBalanceActivity that finishes the activity on every click, with no
 * repeat-click check.
 */
package com.valsavia.user;

import android.view.View;

class MyBalanceBackClick implements View.OnClickListener {
    final MyBalanceActivity activity;

    MyBalanceBackClick(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
