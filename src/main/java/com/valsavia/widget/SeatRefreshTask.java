/*
 * Timer callback that posts the table's scrollTask to its handler, so the scroll runs on the
 * handler's thread.
 */
package com.valsavia.widget;

import java.util.TimerTask;

class SeatRefreshTask extends TimerTask {
	final SeatTableView seatTable;

	SeatRefreshTask(SeatTableView seattableview) {
		super();
		this.seatTable = seattableview;
	}

	@Override
	public void run() {
		this.seatTable.handler.post(seatTable.scrollTask);
	}
}
