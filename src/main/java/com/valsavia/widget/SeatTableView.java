/*
 * A scrollable grid of seat checkboxes for booking time slots. bindSeats takes column items
 * (VenueSeatItem or CoachSeatItem), each with a status string that has one character per row, and
 * builds a TableLayout of checkboxes in an inflated layout or reuses the one already there.
 * Selections live in SeatTableData.seatRows, one map per column from row index to a
 * comma-separated slot string, and rebinding restores each checkbox from it. getDividerData and
 * buildRanges turn those maps into flat and merged labels, calcPrice and buildSeatCode work out a
 * slot's price and time range, and vertical scrolling is mirrored onto an optional SeatYHeaderBar.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.CoachSeatItem;
import com.valsavia.yiqidong.server.object.VenueSeatItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SeatTableView extends ScrollView {
	SeatTableData seatData;
	List<String> seatLabels;
	/**
	 * Each element is one column of the grid.
	 */
	List<Object> seatItems = new ArrayList<Object>();
	/**
	 * The number of slot rows; bindSeats doubles it in two-row mode, where each slot is split into
	 * two rows.
	 */
	private int rowCount;
	private List<String> selectedSeats = new ArrayList<String>();
	private int cellHeight = 40;
	private int cellWidth = 80;
	private int fontSize = 15;
	private int minSeatCount = 4;
	private boolean twoRowMode = false;
	ResultCallback selectCallback;
	Handler handler = new Handler();
	
	public SeatTableView(Context context) {
		super(context);
		
	}

	public SeatTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public void setCellSize(int width, int height, int fontSize) {
		this.cellHeight = height;
		this.cellWidth = width;
		this.fontSize = fontSize;
		applyLayoutSize();
	}
	
	public int getCellHeight() {
		return cellHeight;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public int getFontSize() {
		return fontSize;
	}
	
	private void applyLayoutSize() {
		TableLayout table = (TableLayout) findViewById(R.id.table);
		ViewGroup.LayoutParams tableLayoutParams = table.getLayoutParams();
		// The +10 and +4 match the 5px left and right margins and the 2px top and bottom margins
		// that addSeat gives each seat. For example, the default 80px cells across 3 columns make
		// a table 270px wide. The table must already be inflated by bindSeats.
		tableLayoutParams.width = (cellWidth + 10) * seatItems.size();
		tableLayoutParams.height = (cellHeight + 4) * rowCount;
		table.setLayoutParams(tableLayoutParams);
		
		for(int i = 0 ; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			
			for(int j = 0 ; j < row.getChildCount(); j++) {
				CheckBox cb = (CheckBox) row.getChildAt(j);
				cb.setTextSize(fontSize);				
			}
			
		}
	}
	
	
	/**
	 * 
	 * 更新座位表的数据源，记录当前勾选的座位
	 */
	public void bindSeats(List<Object> arrayList,int rowCount, SeatTableData seatData,boolean isTowRow,ResultCallback _selectCallback) {
		// seatItems has to be set before initSeatData runs, because that method creates one empty
		// selection map for each item.
		this.seatItems = arrayList;
		this.selectCallback = _selectCallback;
		this.twoRowMode = isTowRow;
		
		this.rowCount = rowCount;
		if(this.twoRowMode) {
			this.rowCount *= 2;
		}
		
		this.seatData = seatData;
		
		
		// A null seatData starts a fresh, empty selection. Passing an existing one keeps the
		// earlier choices, which updateSeat then restores.
		if(this.seatData == null) {
			this.seatData = new SeatTableData();
			initSeatData();
		}
		
		// The layout is inflated only once, so a rebind reuses the rows and checkboxes that
		// already exist.
		if(this.getChildCount() <= 0 || this.findViewById(R.id.table) == null) {
			inflateSeatLayout();
		}
		
		fillTable((TableLayout)this.findViewById(R.id.table), arrayList);
	}
	
	public void setSeatLabels(List<String> seatLabels) {
		this.seatLabels = seatLabels;
	}

	private Timer timer = null;
	/**
	 * Cancels the timer and clears the reference, so calling this again does nothing.
	 */
	public void stopTimer() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	private void initSeatData() {
		for(int i = 0 ; i < seatItems.size(); i++) {
			HashMap<Integer, String> seatColumn = new HashMap<Integer, String>();
			seatData.seatRows.add(seatColumn);
		}
	}
	
	
	
	private void inflateSeatLayout() {

		LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
		View seatLayout = layoutInflater.inflate(R.layout.seat_layout, null);
		this.addView(seatLayout);
		
	}
	
	
	/**
	 * Columns are visited in order and each row gets one seat per column, so a seat's child index
	 * in its row equals its column index. Each status string must be at least rowCount characters
	 * long.
	 */
	private void fillTable(TableLayout table, List<Object> seatItems ) {

		char[] siteValues = null;
		for(int i = 0; i < seatItems.size(); i++) {
			if(seatItems.get(i) instanceof VenueSeatItem){
				VenueSeatItem seatItem = (VenueSeatItem) seatItems.get(i);
				Log.i(seatItem.getSitename(), "场地预定状态:" + seatItem.getSitevalue());
				siteValues = seatItem.getSitevalue().toCharArray();
			}else if(seatItems.get(i) instanceof CoachSeatItem){
				CoachSeatItem seatItem = (CoachSeatItem) seatItems.get(i);
				Log.i(seatItem.getDate(), "场地预定状态:" + seatItem.getSitevalue());
				siteValues = seatItem.getSitevalue().toCharArray();
			}
			
			for(int j = 0; j < rowCount ; j++) {
				// Rows are created lazily, the first time a column reaches them, and are tagged
				// with their index.
				if(table.getChildCount() <= j) {
					addRow(table,j + "");
				}
				TableRow row = (TableRow) table.getChildAt(j);
				updateSeat(row,i,j,siteValues[j] + "");
			}
		}
	}
	
	private void addRow(TableLayout table, String rowLabel) {
		Context context = table.getContext();
		TableRow row = new TableRow(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setTag(rowLabel);
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT, 1);
		table.addView(row,layoutParams);
	}
	
	
	private void updateSeat(TableRow row, int columnIndex, int rowIndex,String isSelect) {
		// A column this row has not yet reached gets a new checkbox. An existing one is updated in
		// place.
		if (row.getChildCount() <= columnIndex){
			addSeat(row,isSelect);
		}
		else {
			CheckBox cb = (CheckBox) row.getChildAt(columnIndex);
			if(isSelect!=null&&!isSelect.equals("0")){//已预定
				cb.setEnabled(false);
			}else if(isSelect!=null&&isSelect.equals("0")){
				cb.setEnabled(true);
				// The listener is detached before setChecked, so restoring a saved selection does
				// not fire the check handler. It is attached again afterwards.
				cb.setOnCheckedChangeListener(null);
				//checkbox恢复状态
				boolean checked = isSeatChecked(columnIndex,rowIndex);
				cb.setChecked(checked);
				
				//重新设置Listener
				setItemListener(cb);
			}
		}

	}
	
	
	private void setItemListener(CheckBox cb) {
		// The listener type is chosen from the type of the first item, so seatItems must not be
		// empty here.
		if(seatItems.get(0) instanceof VenueSeatItem){
		setVenceItemListener(cb);
		}else if(seatItems.get(0) instanceof CoachSeatItem){
			setCoachItemListener(cb);
		}
	}

	/**
	 * A seat counts as selected exactly when its column's map has an entry for that row.
	 */
	private boolean isSeatChecked(int columnIndex, int rowIndex) {
		HashMap<Integer, String> seatColumn = seatData.seatRows.get(columnIndex);
		if (seatColumn.containsKey(rowIndex)) {
			return true;
		}
		return false;
	}
	
	
	private void addSeat(TableRow row,String isSelect) {

		Context context = row.getContext();
		CheckBox cb = new CheckBox(context);
		cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		cb.setBackgroundResource(R.drawable.seat_selector);
		if(isSelect != null && !isSelect.equals("0")) {
			cb.setEnabled(false);
		} else {
			cb.setEnabled(true);
		}
		cb.setText(" ");

		cb.setGravity(Gravity.CENTER);
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT, 2);
		layoutParams.setMargins(5, 2, 5, 2);
		// The tag is the child count before adding, which is this seat's column index.
		cb.setTag(row.getChildCount() + "");
		row.addView(cb,layoutParams);
		
		
		setItemListener(cb);
	}
	
	private void setCoachItemListener(CheckBox cb) {
		cb.setOnCheckedChangeListener(new CoachSeatCheckListener(this));
	}
	private void setVenceItemListener(CheckBox cb) {
		cb.setOnCheckedChangeListener(new VenueSeatCheckListener(this));
	}

	
	/**
	 * Flattens every selected slot string into columnLabels, column by column and in row order,
	 * replacing what was there before.
	 */
	protected void getDividerData() {
		seatData.columnLabels.clear();
		
		for(int i = 0 ; i < seatData.seatRows.size(); i++) {
			HashMap<Integer, String> seats = seatData.seatRows.get(i);
			for(int j = 0 ; j < rowCount; j++) {
				if(seats != null && !seats.isEmpty() && seats.get(j) != null){
					seatData.columnLabels.add(seats.get(j));
				}
			}
		}
	}
	
	protected void buildRanges() {
		seatData.rowLabels.clear();
		for (int k = 0; k < seatData.seatRows.size(); k++) {
			//每个列，每行的值
			HashMap<Integer, String> seats = seatData.seatRows.get(k);
			// collectRange returns the first row past the run it merged, which is either an
			// unselected row or rowCount. The loop's increment then moves on to the row after it,
			// so no row is merged twice.
			for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
				int newIndex = mergeRange(rowIndex,seats);
				rowIndex = newIndex;
			}

		}
	}
	
	private int mergeRange(int rowIndex,HashMap<Integer, String> seats) {
		return collectRange(rowIndex,seats);
	}

	private int collectRange(int rowIndex,HashMap<Integer, String> seats) {
		int index = 0;
		String[] lastRows = null;
		for (index = rowIndex; index < rowCount; index++) {
			// 判断当前列该是否已经有选择
			String row = seats.get(index);
			// An unselected row ends the run. If the starting row itself is unselected, lastRows
			// stays null and no label is added.
			if (row == null) {
				break;
			} else {
				// 获取这一行的数据
				String[] temp = row.split(",");
				if (lastRows != null) {
					temp = mergeSeatRange(lastRows,temp);
				}
				lastRows = temp;
			}

		}

		String rowLabel = null;
		// The label keeps the first four fields when there are more than three, and otherwise the
		// first three, so every slot string needs at least three fields.
		if(lastRows != null && lastRows.length > 3){
			rowLabel = lastRows[0]+","+lastRows[1]+","+lastRows[2]+","+lastRows[3];
		}else if(lastRows != null){
			rowLabel = lastRows[0]+","+lastRows[1]+","+lastRows[2];
		}
		
		if(rowLabel != null)
			seatData.rowLabels.add(rowLabel);
		
		return index;
	}

	/**
	 * Merges two neighbouring slots into the first one's array: the time becomes the first slot's
	 * start joined to the second slot's end, and the prices are added as floats. For example,
	 * "A,10:00-11:00,50" followed by "A,11:00-12:00,60" gives "A,10:00-12:00,110.0".
	 */
	private String[] mergeSeatRange(String[] lastRows, String[] temp) {
		String startTime;
		String duration;
		String[] groupTime1 = lastRows[1].split("-");
		String[] groupTime2 = temp[1].split("-");
		startTime = groupTime1[0];
		duration = groupTime2[1];
		String startPrice = lastRows[2].trim();
		String endPrice = temp[2];
		startTime = startTime + "-" + duration;
		float total = Float.parseFloat(startPrice) + Float.parseFloat(endPrice);
		
		String price = total + "";
		lastRows[1] = startTime;
		lastRows[2] = price;
		
		return lastRows;
	}


	/**
	 * Times are compared as HHmm integers: "09:30" becomes 930. With rules
	 * "08:00-12:00&50|12:00-22:00&80", the first rule is the first one where start <= 930 < end,
	 * which gives 50.0, or 25.0 in two-row mode. The price is 0.0 when no rule matches, and a null
	 * start time counts as midnight.
	 */
	public String calcPrice(String startTime, String priceRules) {
		startTime = startTime == null ? "00:00" : startTime;
		Float price = 0f;
		List<PriceRule> rules = parsePriceRules(priceRules);
		String[] session = startTime.split(":");
		int time = Integer.parseInt(session[0] + session[1]);
		for(PriceRule rule : rules) {
			if(time >= rule.startTime && time < rule.endTime) {
				price = rule.price;
				break;
			}
		}

		if(this.twoRowMode) 
			price = price / 2; 
		
		return price +"";
	}
	
	private class PriceRule {
		public int startTime;
		public int endTime;
		public float price;
	}
	
	public List<PriceRule> parsePriceRules(String priceRules) {
		List<PriceRule> rules = new ArrayList<PriceRule>();
		
		PriceRule rule;
		
		// Rules are separated by "|", and each rule is "HH:mm-HH:mm&price".
		String[] priceRuleStings = priceRules.split("\\|");
		for(int i = 0; i < priceRuleStings.length; i++) {
			rule = new PriceRule();
			String[] ruleStrings = priceRuleStings[i].split("\\&");
			rule.price = Float.parseFloat(ruleStrings[1].trim());
			String[] timings = ruleStrings[0].split("-");
			
			String[] startTimings = timings[0].split(":");
			String[] endTimings = timings[1].split(":");
			rule.startTime = Integer.parseInt(startTimings[0] + startTimings[1]);
			rule.endTime = Integer.parseInt(endTimings[0] + endTimings[1]);
			
			rules.add(rule);
		}
		
		return rules;
	}
	

	protected String buildSeatCode(String startTime,int columnIndex) {
		
		String[] _startTime = startTime.split(":");
		String pci = "";
		// In two-row mode an even column gets the first half of the hour and an odd column the
		// second half, both built with DateUtils.addThirtyMinutes. Otherwise the range runs from
		// the start time to DateUtils.addOneHour of it.
		if(twoRowMode) {
			String end = DateUtils.addThirtyMinutes(startTime);
			if(columnIndex % 2 == 0) {
				pci = startTime + "-" + end;
			} else {
				String start = end;
				end = DateUtils.addThirtyMinutes(end);
				pci = start + "-" + end;
			}
		} else {
			pci = startTime + "-" + DateUtils.addOneHour(startTime);
		}
		
		return pci;
	}
	
	protected boolean hasEnoughSeats() {
		int number = minSeatCount;
		
		// The threshold doubles in two-row mode: with the default of 4 it becomes 8, so 7 selected
		// rows still return true.
		if(this.twoRowMode)
			number *= 2;
		
		int selectedNumber = 0;
		
		for(int i = 0; i < seatData.seatRows.size(); i++) {
			HashMap<Integer, String> seatColumn = seatData.seatRows.get(i);
			selectedNumber += seatColumn.size();
		}
		
		// 已选座位数少于 number 时返回 true
		return number > selectedNumber;
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		Log.i("--------------------------", "t " + t +" oldt " + oldt);
		// Only the vertical offset is forwarded to the header bar.
		scrollHeaderTo(t);
	}

	SeatYHeaderBar headerBar;
	public void scrollHeaderTo(int el) {
		int based = headerBar == null ? 0 : Math.abs(headerBar.getScrollY() - el);
		// Moves that leave the header bar where it already is are ignored; otherwise the header bar
		// follows the vertical scroll.
		if(based < 1) return;
		// The x passed here is this view's left edge within its parent, not a horizontal scroll
		// offset.
		if(headerBar != null) headerBar.scrollTo(getLeft(), el);
		
	}
	
	public void setScollView(SeatYHeaderBar headerBar) {
		this.headerBar = headerBar;
	}

	
	Runnable scrollTask = new SeatDisableTask(this);
	
	private TimerTask refreshTask = new SeatRefreshTask(this);
}
