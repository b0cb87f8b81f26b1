/*
 * Handles the confirm button of the reply-list delete dialog by deleting the long-pressed row
 * through the adapter and closing the dialog.
 */
package com.valsavia.model.sysinfo.message;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class ReplyDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ReplyListFragment fragment;
	private final int position;

	ReplyDeleteConfirmListener(ReplyListFragment f, int position) {
		this.fragment = f;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickThrottle.isRepeatClick(DialogInterface.BUTTON_POSITIVE))
			return;
		// The one-row shift matches onItemClick, so position 3 deletes index 2.
		fragment.adapter.deleteMessage(position - 1);
		dialog.dismiss();
	}
}
