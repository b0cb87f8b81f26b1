/*
 * Keeps CoachContactPopup's description at 200 characters or fewer and shows how many remain.
 */
package com.valsavia.widget.popup;

import android.text.Editable;
import android.text.TextWatcher;

class InputLimitWatcher  implements TextWatcher{
	
	final CoachContactPopup owner;
	InputLimitWatcher(CoachContactPopup owner){
		this.owner = owner;
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	public void afterTextChanged(Editable s) {
		//输入框字数限制
		 owner.restrictView.setText(String.valueOf(200-s.length()));
		if(s.length()> 200){
			// setText re-enters afterTextChanged. Pasting 250 characters first shows -50, then the
			// re-entry with 200 characters shows 0.
			owner.describeEdit.setText(s.toString().substring(0, 200));
			owner.describeEdit.setSelection(200);
		}
	}
}
