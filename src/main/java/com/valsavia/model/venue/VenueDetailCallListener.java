/*
 * Click listener that opens the phone dialer with the venue's number. Repeat taps on the same view
 * id are dropped by ClickThrottle. A missing detail object or telephone gives a toast instead of
 * the dialer.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.valsavia.yiqidong.server.util.ClickThrottle;

final class VenueDetailCallListener implements
	android.view.View.OnClickListener {
	final VenueDetailActivity activity;

	VenueDetailCallListener(VenueDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		if (activity.venueDetails == null || activity.venueDetails.telephone == null) {
			activity.showToast("对不起，暂时没有该场馆电话", Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(String.format("tel:%s",activity.venueDetails.telephone)));
			activity.startActivity(intent);
		}
		// The help dialog is dismissed on both branches, but not when the click was throttled.
		activity.helplessDialog.dismiss();
	}
}
