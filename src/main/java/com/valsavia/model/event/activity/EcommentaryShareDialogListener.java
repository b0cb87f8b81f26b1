/*
 * Handles the share dialog's button by building the title, text, image URL and page URL for the
 * event, then showing a SharePopup headed with the event number.
 */
package com.valsavia.model.event.activity;

import android.content.DialogInterface;

import com.valsavia.widget.SharePopup;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.util.HashMap;
import java.util.Map;

class EcommentaryShareDialogListener implements DialogInterface.OnClickListener {
	final Ecommentary activity;
	
	EcommentaryShareDialogListener(Ecommentary activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Repeat taps are filtered by ClickThrottle keyed on BUTTON_POSITIVE.
		if (ClickThrottle.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
			return;
		}
	
		Map<String, String> shareContent = new HashMap<String, String>();
		shareContent.put("title", "球友圈");
		shareContent.put("text",
				"我刚用球友圈报名打球活动很棒，得到大把优惠券，请领取。");
		shareContent.put("imageurl", activity.logoUrl);
		// The event id is appended as the ieventsid query value, so each event gets its own shared
		// page.
		shareContent.put(
				"url",
				"http://www.sportshare.example/h5/EvaluateShare.html?ieventsid="
						+ activity.eventId);
		SharePopup sharePopup = new SharePopup(activity, String.format(
				"活动编号%s", activity.eventNo), shareContent, 2);
		sharePopup.show();
		dialog.dismiss();
	}

}
