package com.valsavia.model.event;

import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.util.ClickThrottle;

/**
 * "联系客服" in the notice shown to users who have not joined: closes the notice and dials the
 * service phone.
 */
class ContactConfirmListener implements View.OnClickListener {

	final EventDetailActivity activity;

	ContactConfirmListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		activity.noticeDialog.dismiss();
		CommonUtils.callPhone(activity, activity.getResources().getString(
				R.string.valsavia_service_phone));
	}
}
