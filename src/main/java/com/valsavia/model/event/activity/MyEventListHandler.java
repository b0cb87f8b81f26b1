/*
 * Applies check-state messages to the my-events list. A message counts only when its what equals
 * activity.pageSize. arg1 is the row index and picks both the check box tagged "<arg1>CheckBox"
 * and the event. A nonzero arg2 checks the box and sets sstatus "0", and zero unchecks it and sets
 * "3".
 */
package com.valsavia.model.event.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;

class MyEventListHandler extends Handler {
	final MyEventListActivity activity;
	
	MyEventListHandler(MyEventListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == activity.pageSize) {
			CheckBox itemCheckBoxs = (CheckBox) activity.listView
					.findViewWithTag(msg.arg1 + "CheckBox");
			// findViewWithTag only finds views in the list's current hierarchy, so a row without
			// one keeps its sstatus.
			if (itemCheckBoxs != null) {
				itemCheckBoxs.setChecked(msg.arg2 != 0);
				activity.events.get(msg.arg1).sstatus = msg.arg2 == 0 ? "3"
						: "0";
			}
		}
	}
}
