/*
 * Handles a seat checkbox toggle in a SeatTableView grid. A check beyond the booking limit is
 * refused with a dialog. Otherwise the seat's entry is added to or removed from seatData, keyed by
 * the checkbox tag and then by the row tag. Ranges are then rebuilt and the select callback gets
 * the updated data.
 */
package com.valsavia.widget;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TableRow;

import com.valsavia.yiqidong.server.object.CoachSeatItem;
import com.valsavia.yiqidong.server.util.DialogHelper;

class CoachSeatCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SeatTableView seatTable;

	CoachSeatCheckListener(SeatTableView seattableview) {
		super();
		this.seatTable = seattableview;
	}

	@Override
	public void onCheckedChanged(CompoundButton comoundbutton, boolean flag) {
		// The dialog text says each booking may hold at most four hours. Calling setChecked(false)
		// fires this listener again with flag false, so that nested call takes the removal path
		// and also rebuilds ranges and notifies.
		if (flag && !this.seatTable.hasEnoughSeats()) {

			DialogHelper.showDialog(this.seatTable.getContext(), "每次预定最多可预定4个小时,谢谢!", "确定");
			comoundbutton.setChecked(false);
		} else if (this.seatTable.headerBar != null) {
			int i = Integer.parseInt(((TableRow) comoundbutton.getParent()).getTag().toString());
			int j = Integer.parseInt(comoundbutton.getTag().toString());
			String seatTime = this.seatTable.headerBar.labelAt(i);
			CoachSeatItem obj = (CoachSeatItem) this.seatTable.seatItems.get(j);
			if (flag) {
				String seatPrice = obj.getPrice();
				String seatCode = this.seatTable.buildSeatCode(seatTime, i);
				// Builds the entry as the index, seat code and price, each ending in a comma.
				String obj1 = (new StringBuilder(String.valueOf(j))).append(",").append(seatCode).append(",").append(seatPrice)
						.append(",").toString();
				this.seatTable.seatData.seatRows.get(j).put(i, obj1);
				Log.i((new StringBuilder("time:")).append(seatCode).toString(), (new StringBuilder()).append(seatPrice).toString());
			} else {
				this.seatTable.seatData.seatRows.get(j).remove(Integer.valueOf(i));
			}
		}
		this.seatTable.buildRanges();
		this.seatTable.selectCallback.onResultReady(this.seatTable.seatData);

	}
}
