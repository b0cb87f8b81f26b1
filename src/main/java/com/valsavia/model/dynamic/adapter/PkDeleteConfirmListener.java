/*
 * Positive-button handler of the delete dialog for a PK row; unless ClickThrottle reports a repeat
 * click, it starts the pkremove request through adapter.deletePk and closes the dialog.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.DialogInterface;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class PkDeleteConfirmListener implements DialogInterface.OnClickListener {

	final DynamicPkListAdapter adapter;
	private final String id;
	private final int position;

	PkDeleteConfirmListener(DynamicPkListAdapter adapter, String id, int position) {
		this.adapter = adapter;
		this.id=id;
		this.position=position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickThrottle.isRepeatClick(-1)) {
			return;
		}
		adapter.deletePk(id, position);
		dialog.dismiss();
	}

}
