/*
 * Switches a coach order popup between its teaching and sparring prices when the checked radio
 * button changes.
 */
package com.valsavia.widget.popup;

import android.widget.RadioGroup;

import com.valsavia.yiqidong.R;

class CoachCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CoachOrderPopup owner;

    CoachCheckListener(CoachOrderPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_teach_coach_create:
			owner.showTeachPrice();
			break;
			
		case R.id.rb_play_coach_create:
			owner.showPlayPrice();
			
			break;

		// Any other ID, including -1 when the group is cleared, leaves the price and count
		// untouched.
		default:
			break;
		}
	}
}
