/*
 * Click handler that closes the bank list screen by finishing the activity passed in.
 */
package com.valsavia.user;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MyBankListActivity activity;

    BackClickListener(MyBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
