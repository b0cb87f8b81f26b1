/*
 * Back-button listener for the settings action bar; a click finishes SettingMainActivity.
 */
package com.valsavia.model.setting;

import android.view.View;

class SettingBackListener implements View.OnClickListener {

	final SettingMainActivity activity;

	public SettingBackListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
