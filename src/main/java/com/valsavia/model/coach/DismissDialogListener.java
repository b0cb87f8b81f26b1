/*
 * Dismisses the dialog whose button it handles; CoachDetailsActivity uses it for the bind-phone
 * dialog's negative button.
 */
package com.valsavia.model.coach;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final CoachDetailsActivity activity;

    DismissDialogListener(CoachDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// The throttle key is the fixed BUTTON_NEGATIVE constant, so rapid repeat presses are
    	// ignored.
    	if(ClickThrottle.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)){
    		return;
    	}
    	dialog.dismiss();
    }

}
