/*
 * Click handler that opens AddBankActivity from the bank list screen and waits for a result,
 * tagged with request code 105.
 */
package com.valsavia.user;

import android.content.Intent;
import android.view.View;

import com.valsavia.model.bank.AddBankActivity;

class AddBankClickListener implements View.OnClickListener {
    final MyBankListActivity activity;

    AddBankClickListener(MyBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent addBankCardIntent = new Intent(activity,
                AddBankActivity.class);
        // 105 is the request code that comes back with this screen's result, so a handler for the
        // result must check for this value.
        activity.startActivityForResult(addBankCardIntent, 105);
    }
}
