/*
 * Lowers a coach order's session count by one and recomputes the total.
 */
package com.valsavia.widget.popup;

import android.view.View;

class MinusClickListener implements View.OnClickListener {
    final CoachOrderPopup owner;

    MinusClickListener(CoachOrderPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View v) {
    	final int count=owner.parseCount(owner.countText.getText().toString());
    	
		int temp=count-1;
		// Clamps at zero, so a count of 0 stays 0 instead of becoming -1.
		temp=temp<0?0:temp;
		owner.countText.setText(String.valueOf(temp));
		owner.refreshTotal();
	}
}
