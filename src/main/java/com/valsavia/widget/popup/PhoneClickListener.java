/*
 * Click handler that reads the popup's activity and phone fields on each click and passes both to
 * CommonUtils.callPhone.
 */
package com.valsavia.widget.popup;

import android.view.View;

import com.valsavia.common.CommonUtils;

/**
 * 点教练电话：打开拨号界面。
 */
class PhoneClickListener implements View.OnClickListener {

	final CoachContactPopup popup;

	PhoneClickListener(CoachContactPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.callPhone(popup.activity, popup.phone);
	}
}
