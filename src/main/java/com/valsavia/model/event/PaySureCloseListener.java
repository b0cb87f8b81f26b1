/*
 * Cancel handler for the comment prompt that closes EventPaySureActivity without opening the
 * commentary screen.
 */
package com.valsavia.model.event;

import android.view.View;

class PaySureCloseListener implements View.OnClickListener{

    final EventPaySureActivity activity;

    PaySureCloseListener(EventPaySureActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
