/*
 * Shows a horizontal header of centred grey text cells in the TableRow with id header_content,
 * which must already be a child of this view. setData keeps the label list and either rebuilds the
 * cells or rewrites their text, depending on whether the cell count still matches. setSizes stores
 * the cell size and text size, then resizes the row and restyles every cell. The row width is
 * computed from the current label count, so calling setData before setSizes gives the row a width
 * that fits its labels.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @function:  顶部header栏
 */
public class SeatXHeaderView extends FrameLayout {

	//定义一个头部栏
	private List<String> headers = new ArrayList<String>();
	//定义一个格子
	private int cellHeight = 40;
	private int cellWidth = 80;
	private int textSize = 15;


	public SeatXHeaderView(Context context) {
		super(context);
	}

	public SeatXHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @function: 设置格子的尺寸
	 * @param cellWidth
	 * @param cellHeight
	 * @param textSize
	 */
	public void setSizes(int cellWidth,int cellHeight,int textSize){
		this.cellHeight = cellHeight;
		this.cellWidth = cellWidth;
		this.textSize = textSize;
		applyLayout();
	}

	/**
	 * @function:  整个布局
	 */
	private void applyLayout(){
		TableRow row = (TableRow)findViewById(R.id.header_content);
		//设置头部栏的长宽
		ViewGroup.LayoutParams params = row.getLayoutParams();
		params.height = cellHeight+10;
		// Each cell takes its width plus 10, which equals the 5 + 5 horizontal margins set in
		// addCells; for example 3 labels at width 80 give (80 + 10) * 3 = 270, and an empty list
		// gives width 0.
		params.width = (cellWidth + 10) * headers.size();
		row.setLayoutParams(params);
		for(int i=0;i<row.getChildCount();i++){
			TextView tv = (TextView)row.getChildAt(i);
			// Only cells that exist at this moment are resized, so cells rebuilt later by setData
			// keep the default text size until setSizes runs again.
			tv.setTextSize(textSize); //设置字体
		}
	}

	public void setData(List<String> headers) {
		this.headers = headers;
		TableRow row = (TableRow)findViewById(R.id.header_content);
		updateRow(row, headers);
	}

	private void updateRow(TableRow row, List<String> headers) {
		// With 3 cells and 4 labels, every cell is dropped and rebuilt from the stored list; with
		// 4 and 4, the existing views only get new text.
		if (row.getChildCount() != headers.size()) {
			row.removeAllViews();
			addCells(row);
		} else {
			for (int i=0;i<headers.size();i++) {
				TextView cell = (TextView)row.getChildAt(i);
				cell.setText(headers.get(i));
			}
		}
	}

	private void addCells(TableRow row) {
		for (int i=0; i<headers.size(); i++) {
			TextView tv = new TextView(row.getContext());
			tv.setText(headers.get(i));
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.parseColor("#777777"));
			// Every cell gets the same weight of 2, so cells share the row width equally, with
			// margins of 5 at the sides and 2 at the top and bottom.
			TableRow.LayoutParams params = new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 2);
			params.setMargins(5, 2, 5, 2);
			row.addView(tv, params);
		}
	}
}
