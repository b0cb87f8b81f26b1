/*
 * Keeps the like count in the joined record in step with the toggle and writes it back as the
 * button's text, e.g. "4" checked gives "5".
 */
package com.valsavia.widget.popup;

import android.widget.CompoundButton;

/**
 * 点赞开关：勾上时赞数加一，取消时减一，显示在开关上（提交时才发给服务器）。
 */
class PraiseCheckListener implements CompoundButton.OnCheckedChangeListener {

	final EvaluatePopup popup;

	PraiseCheckListener(EvaluatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int count;
		try {
			// A null or non-numeric count makes parseInt throw, so it is taken as 0.
			count = Integer.parseInt(popup.joinBean.ipraiseqty);
		} catch (NumberFormatException e) {
			count = 0;
		}
		// Unchecking never goes below 0, so "0" unchecked stays "0".
		count = isChecked ? count + 1 : Math.max(0, count - 1);
		popup.joinBean.ipraiseqty = String.valueOf(count);
		buttonView.setText(popup.joinBean.ipraiseqty);
	}
}
