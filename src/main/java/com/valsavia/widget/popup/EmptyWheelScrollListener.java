/*
 * Both scroll callbacks are empty, so scroll start and finish change nothing; TimeFilterPopup
 * tracks the chosen day through SelectedIndexListener instead.
 */
package com.valsavia.widget.popup;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class EmptyWheelScrollListener implements OnWheelScrollListener{
	final TimeFilterPopup owner;
	EmptyWheelScrollListener( TimeFilterPopup owner){
		this.owner=owner;
	}
	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
	}

}
