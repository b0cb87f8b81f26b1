/*
 * Builds a vertically scrolling label column from a TableLayout inflated from seat_y_bar_layout,
 * with one row per label. In full-field mode each row shows the hour part of an "hh:mm" label plus
 * a fixed "30"; otherwise it shows the whole label. setRows must run before setSizes, because
 * applyLayout looks up the table that setRows inflates. Each vertical scroll of this bar is passed
 * on to the view given through setScollView.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

public class SeatYHeaderBar extends ScrollView {

	// 左侧bar数据
	private List<String> rowLabels = new ArrayList<String>();
	//全场还是半场
	private boolean isFullField = false;

	// 单元格属性 
	private int cellHeight = 40;
	/**
	 * Applied as the table width, not as a per-cell width.
	 */
	private int barWidth = 80;
	private int textSize = 15;

	private View scrollView;

	public SeatYHeaderBar(Context context) {
		super(context);
	}

	public SeatYHeaderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 	设置尺寸
	 * @param width
	 * @param height
	 * @param textSize
	 */
	public void setSizes(int width,int height ,int textSize){
		this.cellHeight = height;
		this.barWidth = width;
		this.textSize = textSize;
		applyLayout();
	}


	/**
	 * 	设置左侧栏各个功能单元
	 */
	private void applyLayout() {

		TableLayout layout = (TableLayout)findViewById(R.id.y_bar_content_table);

		ViewGroup.LayoutParams params = layout.getLayoutParams();
		//设置宽和高
		params.width = this.barWidth;
		// With cellHeight 40 and 3 labels, full-field mode gives 45 * 3 = 135, doubled to 270; the
		// other mode gives 44 * 3 = 132.
		int everyHeight = isFullField ? cellHeight + 5 : cellHeight + 4;
		int textHeight = everyHeight*rowLabels.size();
		params.height = isFullField?textHeight*2:textHeight;

		layout.setLayoutParams(params);

		for (int i = 0; i< layout.getChildCount();i++) {
			TableRow row = (TableRow)layout.getChildAt(i);
			for (int j=0; j<row.getChildCount();j++) {
				styleCells(row.getChildAt(j));
			}
		}
	}


	private void styleCells(View row) {
		if (isFullField) {
			// Full-field rows are inflated from seat_cell_hashalf, which holds both an hour view
			// and a minute view; the other mode only holds seat_nohalf_tv.
			TextView hour_textView = (TextView)row.findViewById(R.id.hour_textview);
			TextView mins_textView = (TextView)row.findViewById(R.id.mins_textview);
			applyTextSize(hour_textView,false);
			applyTextSize(mins_textView,true);
		} else {
			TextView tv_nohalf = (TextView)row.findViewById(R.id.seat_nohalf_tv);
			applyTextSize(tv_nohalf,false);
		}
	}

		
	/**
	 * @param tv
	 * @param isMin	 是否为分钟 true为分钟 ,false为小时
	 */
	private void applyTextSize(TextView tv,boolean isMin) {
		// Minute text is two thirds of the base size, so 15 becomes 10.
		if (isMin) 
			tv.setTextSize(textSize/3.0F*2.0F);
		else
			tv.setTextSize(textSize);
	}

	public void setRows(List<String> rowLabels,boolean isFullField) {

		this.rowLabels = rowLabels;
		// The old mode is compared before it is overwritten, because the rows below are only
		// cleared when the mode flips.
		boolean modeChanged = this.isFullField != isFullField;
		this.isFullField = isFullField;
		//检查table表，若没有子布局，添加。
		if (findViewById(R.id.y_bar_content_table) == null) {
			// The table layout is inflated only once, on the first call, and later calls reuse it.
			addView(LayoutInflater.from(getContext()).inflate(R.layout.seat_y_bar_layout, null));
		}
	
		//找到自身布局中的子控件
		TableLayout layout = (TableLayout)findViewById(R.id.y_bar_content_table);
		if (modeChanged) {
			// Each mode inflates a different cell layout, so rows built in the old mode would lack
			// the views bindRow looks up.
			layout.removeAllViews();
		}
		for (int i=0;i<rowLabels.size();i++) {
			// Rows are only appended when the list grows. Existing rows are rebound in place, and
			// all rows are rebuilt when the field mode changes.
			if (layout.getChildCount()<=i) {
				addRow(layout,rowLabels.get(i));
			}
			bindRow(layout,i,rowLabels.get(i));
		}
	}

	/**
	 * 	设置自己要显示的内容
	 * @param layout
	 * @param i
	 * @param label
	 */
	private void bindRow(TableLayout layout, int i, String label) {
		
		// The row at index i must already exist; setRows appends any missing row before calling
		// this.
		TableRow row = (TableRow)layout.getChildAt(i);
		if (isFullField) {
			//全场半场
			bindHalfRow(row,label);
		} else {
			//单独的全场
			setSeatText(row,label);
		}
	}
	
	

	/**
	 * 给不分钟半场添加内容
	 * @param row
	 * @param label
	 */
	private void setSeatText(TableRow row, String label) {
		TextView seatNoHalfText = (TextView)row.findViewById(R.id.seat_nohalf_tv);
		seatNoHalfText.setText(label);
		
	}

	/**
	 * 给有分钟的半先添加内容
	 * @param row
	 * @param label
	 */
	private void bindHalfRow(TableRow row, String label) {
		// "18:00" splits into "18" and "00", and only "18" is shown. A label with no colon goes to
		// the hour view whole.
		String[] spliteTime = label.split(":");
		
		TextView hourTextView = (TextView)row.findViewById(R.id.hour_textview);
		TextView minTextView = (TextView)row.findViewById(R.id.mins_textview);
		
		hourTextView.setText(spliteTime[0]);
		
		// The minute view always reads "30", whatever minutes the label holds.
		minTextView.setText("30");
	}

	/**
	 * 添加一行
	 * @param layout
	 * @param label
	 */
	private void addRow(TableLayout layout, String label) {
		TableLayout.LayoutParams params = getRowParams();
		TableRow row = new TableRow(layout.getContext());
		layout.addView(row,params);
		addCell(row);
	}

	/**
	 * 获取一个TableLayout.LayoutParams
	 * @return
	 */
	
	
	private TableLayout.LayoutParams getRowParams() {
		// Each row takes weight 1 in the table.
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,1);
		return params;
	}

	
	/**
	 * 	向行中添加一个格子
	 * @param row
	 */
	private void addCell(TableRow row) {
		
		View cellView ;
		
		if (isFullField) {
			 cellView = LayoutInflater.from(row.getContext()).inflate(R.layout.seat_cell_hashalf, null);
		} else {
			 cellView = LayoutInflater.from(row.getContext()).inflate(R.layout.seat_cell_nohalf, null);
		}
		
		// Same weight and margins as the cells in the horizontal header, so both bars space their
		// cells alike.
		TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,2);
		
		params.setMargins(5, 2, 5, 2);
		
		row.addView(cellView,params);
	}

	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Each change passes only the new top offset t on to the linked view.
		syncScroll(t);
	}

	/**
	 * The linked view is moved to this bar's left edge as x and to the given top as y.
	 */
	public void syncScroll(int top) {
		// The scroll is not forwarded when the data view is already at this offset.
		if (scrollView != null && scrollView.getScrollY() == top) return;
		//当手动滑动左侧的bar时，带动右侧的数据滑动
		if (scrollView!=null)
			scrollView.scrollTo(this.getLeft(), top);
		
	}
	
	public void setScollView(View view){
		this.scrollView = view;
	}

	public String labelAt(int position) {
		// In full-field mode two positions map to one label: positions 4 and 5 both return the
		// label at index 2.
		if (isFullField) position /= 2;
		return rowLabels.get(position);
	}

}
