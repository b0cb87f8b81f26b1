/*
 * Handles a venue seat checkbox toggle the same way as the coach listener. The difference is that
 * the price is computed from the column's time label and the site price, and the entry also
 * carries the site id and name. After every toggle it rebuilds ranges, refreshes divider data,
 * then passes seatData to the select callback.
 */
package com.valsavia.widget;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TableRow;

import com.valsavia.yiqidong.server.object.VenueSeatItem;
import com.valsavia.yiqidong.server.util.DialogHelper;

class VenueSeatCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SeatTableView seatTable;

	VenueSeatCheckListener(SeatTableView seattableview) {
		super();
		seatTable = seattableview;
	}

	public void onCheckedChanged(CompoundButton comoundbutton, boolean flag) {
		// Refusing a check calls setChecked(false). That fires this listener again with flag
		// false, so the removal branch and the rebuild and callback steps run in the nested call
		// too.
		if (flag && !seatTable.hasEnoughSeats()) {
			DialogHelper.showDialog(seatTable.getContext(),"每次预定最多可预定4个小时,谢谢!","确定");

			comoundbutton.setChecked(false);
		} else if (seatTable.headerBar != null) {
			
			// 获取选中Checkbox所在的整个一列
			int i = Integer.parseInt(((TableRow) comoundbutton.getParent())
					.getTag().toString());
		
			// 获取选中的Checkbox在当前列的哪一行
			int j = Integer.parseInt(comoundbutton.getTag().toString());

			// 获取headerBar 中当前列对应的时间
			String seatTime = seatTable.headerBar.labelAt(i);

			VenueSeatItem seat = (VenueSeatItem) seatTable.seatItems.get(j);
			
			// 如果选中设置对应数据
			if (flag) {
	
				// The stored price comes from calcPrice for this time slot, while the log below
				// prints the raw site price.
				String seatPrice = seatTable.calcPrice(seatTime,
						seat.getPrice()); // 计算价格
				

				String seatIDTime = seatTable.buildSeatCode(seatTime, i);
				// Entry layout is site id, seat code, computed price and site name, each ending in
				// a comma.
				String seatValue = seat.getSiteid() + "," + seatIDTime + ","
						+ seatPrice + "," + seat.getSitename() + ",";

				seatTable.seatData.seatRows.get(j).put(i, seatValue);
		
				Log.i("time:" + seatIDTime, "" + seat.getPrice());
			} else {
				// 如果没有选中取消原来时间的预定
				seatTable.seatData.seatRows.get(j).remove(Integer.valueOf(i));
			}
		}
		seatTable.buildRanges(); // 重新构造Range
		// Runs after buildRanges, so divider data is derived from the freshly rebuilt ranges.
		seatTable.getDividerData();
		seatTable.selectCallback.onResultReady(seatTable.seatData); // 调用回调方法
	}
}
