package com.valsavia.widget;

import android.widget.TextView;

/**
 * Plain holder for the four parts of a seat table; fields are set and read directly.
 */
public class SeatTableHolder {

	public SeatTableView seatTable; // 主体部分 横向滑动表格

	public SeatXHeaderView headerXView; // 头部部分 横向滑动表头（时间）

	public SeatYHeaderBar headerYView; // 头部部分 纵向滑动表头（场地）

	public TextView headerTextView; // 头部左上角

}
