/*
 * Action-bar back listener for the feedback screen; a click finishes SuggestSendActivity.
 */
package com.valsavia.model.setting;

import android.view.View;

class SuggestBackListener implements View.OnClickListener {

	final SuggestSendActivity activity;

	public SuggestBackListener(SuggestSendActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
