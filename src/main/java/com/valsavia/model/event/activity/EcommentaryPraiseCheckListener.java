/*
 * Switches the praise check box label between "already praised" and a prompt to praise whenever
 * its checked state changes.
 */
package com.valsavia.model.event.activity;

import android.widget.CompoundButton;

class EcommentaryPraiseCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Ecommentary activity;
	
	EcommentaryPraiseCheckListener(Ecommentary activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.praiseCheck.setText("已赞过");
		} else {
			activity.praiseCheck.setText("点击给个赞吧");

		}
	}

}
