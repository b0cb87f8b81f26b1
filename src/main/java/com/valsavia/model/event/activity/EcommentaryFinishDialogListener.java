/*
 * Handles a dialog button on the Ecommentary screen by putting the commentary items, event id,
 * comment flag and praise flag into a result Intent with result code 1, then finishing the screen.
 */
package com.valsavia.model.event.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.io.Serializable;

class EcommentaryFinishDialogListener implements DialogInterface.OnClickListener {
	final Ecommentary activity;
	
	EcommentaryFinishDialogListener(Ecommentary activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Repeat taps are filtered by ClickThrottle keyed on BUTTON_NEGATIVE, whichever button was
		// pressed.
		if (ClickThrottle.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
			return;
		}
		
		Intent data = new Intent();
		data.putExtra("commentaryitems", (Serializable) activity.commentaryItems);
		data.putExtra("ieventsid", activity.eventId);// 传活动编号
		data.putExtra("iscomment", activity.commentFlag);
		data.putExtra("ispraise", activity.praiseFlag);
		activity.setResult(1, data);
		activity.finish();
		dialog.dismiss();
	}

}
