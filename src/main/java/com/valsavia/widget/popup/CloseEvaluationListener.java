/*
 * Click handler that dismisses the evaluation popup it was built with, whatever view was tapped.
 */
package com.valsavia.widget.popup;

import android.view.View;

/**
 * 关闭评价弹框。
 */
class CloseEvaluationListener implements View.OnClickListener {

	final EvaluatePopup popup;

	CloseEvaluationListener(EvaluatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
