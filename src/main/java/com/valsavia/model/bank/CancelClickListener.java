package com.valsavia.model.bank;

import android.app.Activity;
import android.view.View;

/**
 * Click listener for back button to set CANCELED result.
 */
class CancelClickListener implements View.OnClickListener {
    /**
     * Back button in the action bar; it ends the screen the same way as the system back key.
     */
    final AddBankActivity owner;

    CancelClickListener(AddBankActivity addBankActivity) {
        this.owner = addBankActivity;
    }

    @Override
    public void onClick(View view) {
        this.owner.setResult(Activity.RESULT_CANCELED);
        this.owner.finish();
    }
}
