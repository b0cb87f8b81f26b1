/*
 * Raises a coach order's session count by one and recomputes the total through refreshTotal.
 */
package com.valsavia.widget.popup;

import android.view.View;

class PlusClickListener implements View.OnClickListener {
    final CoachOrderPopup owner;

    PlusClickListener(CoachOrderPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View v) {
    	final int count=owner.parseCount(owner.countText.getText().toString());
		// No upper bound is applied to the count here.
		int temp=count+1;
		owner.countText.setText(String.valueOf(temp));
		owner.refreshTotal();
	}
}
