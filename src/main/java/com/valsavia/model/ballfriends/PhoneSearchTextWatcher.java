/*
 * Watches the contacts search field and refilters the results after each edit whose text differs
 * from the activity's current keyword.
 */
package com.valsavia.model.ballfriends;

import android.text.Editable;
import android.text.TextWatcher;

/*搜索栏中文字的变化监听器*/
class PhoneSearchTextWatcher implements TextWatcher{

	final PhoneSearchAct activity;
	
	PhoneSearchTextWatcher(PhoneSearchAct activity)
	{
		this.activity = activity;	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Unchanged text is skipped to avoid a redundant filter; a null keyword always triggers
		// one.
		if(activity.searchKeyword == null || !activity.searchKeyword.equals(s.toString())) {
			 // Text-driven filtering always resets searchType to 0 first.
			 activity.searchType = 0;
			 activity.filterByKeyword(s.toString());
		}
	}
}
