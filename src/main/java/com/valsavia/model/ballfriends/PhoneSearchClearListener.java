/*
 * Click listener that clears the contacts search keyword field by setting its text to an empty
 * string.
 */
package com.valsavia.model.ballfriends;

import android.view.View;

/*点击清除按钮时的监听器*/
class PhoneSearchClearListener implements View.OnClickListener{

	final PhoneSearchAct activity;
	
	PhoneSearchClearListener(PhoneSearchAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keywordEdit.setText("");
	}
}
