/*
 * Handles the confirm button of the event-message delete dialog by removing the long-pressed row
 * through the fragment's adapter and then closing the dialog.
 */
package com.valsavia.model.sysinfo.message;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class EventDeleteConfirmListener implements DialogInterface.OnClickListener {
	final EventMessageListFragment fragment;
	private final int position;

	EventDeleteConfirmListener(EventMessageListFragment f, int position) {
		this.fragment = f;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickThrottle.isRepeatClick(DialogInterface.BUTTON_POSITIVE))
			return;
		// The stored list position is shifted down by one, as onItemClick does, so a long press at
		// position 3 deletes index 2.
		fragment.adapter.deleteMessage(position - 1);
		dialog.dismiss();
	}
}
