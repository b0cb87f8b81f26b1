/*
 * Confirm handler for the pay dialog: it sends the payment confirmation request, then dismisses
 * the host's confirmDialog.
 */
package com.valsavia.model.event;

import android.view.View;

class ConfirmPayListener implements View.OnClickListener{

    final EventPaySureActivity activity;

    ConfirmPayListener(EventPaySureActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.submitPayConfirm();
		activity.confirmDialog.dismiss();
	}
}
