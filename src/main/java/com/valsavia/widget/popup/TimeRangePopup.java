/*
 * Full-window picker for a day plus a start and an end time. The time wheels hold indexes that the
 * getters read as half hours, capped at 47. The constructor's flag chooses the day wheel: mode 0
 * shows seven dated days from today, and mode 1 shows seven weekday names starting with Monday.
 * Three listener classes keep startIndex, endIndex and dayIndex in step with the wheels, using
 * scrolling to defer updates until a drag ends. A finished start-wheel scroll also moves the end
 * wheel four slots later. The getters turn these indexes into text.
 */
package com.valsavia.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.a.e;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间范围选择对话框
 *
 */
public class TimeRangePopup {

	private Context context;
	/**
	 * Package-private so TimeRangeCancelListener can dismiss it.
	 */
	PopupWindow popupWindow;
	//日期选择
	AbstractWheel dateWheel;
	//开始时间选择
	AbstractWheel startWheel;
	//结束时间选择
	AbstractWheel endWheel;
	
	private TextView cancelView;
	private TextView confirmView;
	
	/**
	 * Slot n means n/2 hours, plus 30 minutes when n is odd; initWheelPositions caps the value at
	 * 47, which is 23:30.
	 */
	int startIndex;
	int endIndex;
	int dayIndex;
	
	/**
	 * True from a scroll's start to its finish; while it is set, TimeRangeChangeListener skips its
	 * copy.
	 */
	boolean scrolling = false;
	boolean updating = false;
	
	//模式，0--月日
	private int mode = 0;
	/**
	 * The order matches TimeRangeWeekAdapter's rows and getDayLabel's mode 1 lookup, so dayIndex 0
	 * is Monday.
	 */
	String[] weekNames = {"周一","周二","周三","周四","周五","周六","周日"};
	public TimeRangePopup(Context context,boolean monthDay){
		this.context=context;
		if (monthDay) {
			mode = 0;
		}else{
			mode = 1;
		}
		initView();
	}
	
	private void initView(){
		View view = LayoutInflater.from(context).inflate(
		                R.layout.layout_pop_time_single_event, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// 设置窗口获取焦点，点击返回键能窗口消失
		popupWindow.setFocusable(true);
		
		confirmView = (TextView)view.findViewById(R.id.tv_sure_event_time);
		cancelView = (TextView)view.findViewById(R.id.tv_cancle_event_time);
		
		dateWheel = (AbstractWheel)view.findViewById(R.id.date_wheel);
		if (mode == 0) {
			dateWheel.setViewAdapter(new TimeRangeDateAdapter(context,Calendar.getInstance()));
		}else{
			dateWheel.setViewAdapter(new TimeRangeWeekAdapter(context));
		}
		startWheel = (AbstractWheel)view.findViewById(R.id.start_wheel);
		startWheel.setViewAdapter(new e(context));
		startWheel.setCyclic(false);
		
		endWheel = (AbstractWheel)view.findViewById(R.id.end_wheel);
		endWheel.setViewAdapter(new e(context));
		endWheel.setCyclic(false);
		
		// Runs after all three wheels have adapters, since it sets their positions and registers
		// listeners on them.
		initWheelPositions();
		
		cancelView.setOnClickListener(new TimeRangeCancelListener(this));
	}
	
	private void initWheelPositions(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int tHour = calendar.get(Calendar.HOUR_OF_DAY);
		int tMinute = calendar.get(Calendar.MINUTE);
		
		// At 14:40 this gives 29, the 14:30 slot; the next lines move it to 30 (15:00) and set the
		// end to 34 (17:00).
		startIndex = tHour*2 + (((tMinute>=30) ? 1:0));
		
		// Near midnight both caps apply: at 23:50 the slot is 47 and stays 47, and the end is also
		// 47.
		startIndex = (((startIndex+1)<=47) ? startIndex+1:47);//推后半小时
		endIndex = (((startIndex+4)<=47) ? startIndex+4:47);//长2个小时
		
		dayIndex = 0;
		startWheel.setCurrentItem(startIndex);
		endWheel.setCurrentItem(endIndex);
		
		// Listeners are added after the initial setCurrentItem calls, so that initial positioning
		// goes only through the direct assignments above.
		TimeRangeChangeListener ocl = new TimeRangeChangeListener(this);
		startWheel.addChangingListener(ocl);
		endWheel.addChangingListener(ocl);
		dateWheel.addChangingListener(ocl);
		
		WheelScrollToListener wstl = new WheelScrollToListener(this);
		startWheel.addClickingListener(wstl);
		endWheel.addClickingListener(wstl);
		
		TimeRangeScrollStateListener cstl = new TimeRangeScrollStateListener(this);
		startWheel.addScrollingListener(cstl);
		endWheel.addScrollingListener(cstl);
		dateWheel.addScrollingListener(cstl);
	}
	
	//确定按钮监听器
	public void setConfirmListener(View.OnClickListener listener){
		confirmView.setOnClickListener(listener);
	}
	
	public void show() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// Anchors to the activity that AppContext reports as current, so the constructor's context
		// only inflates views and builds adapters.
		popupWindow.showAtLocation(
				AppContext.getCurrentActivity().getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}
	
	public String getStartTime() {
		// Slot 29 gives 14 and 30, formatted as "14:30"; slot 18 gives "9:00", with no leading
		// zero on the hour.
		int hour = startIndex/2;
		int minute = (startIndex%2)*30;
		
		return String.format(Locale.getDefault(), "%d:%02d", hour,minute);
	}
	
	/**获取结束时间**/
	public String getEndTime() {
		int hour = endIndex/2;
		int minute = (endIndex%2)*30;
		
		return String.format(Locale.getDefault(), "%d:%02d", hour,minute);
	}
	
	public String getDayLabel(){
		String str = "";
		if (mode == 0) {//月日模式，周几 日期&周几
			Calendar newCalendar=Calendar.getInstance();
			// Built from the current moment at call time and offset by dayIndex. The result is
			// yyyy-MM-dd, then '&', then the short weekday name.
			newCalendar.add(Calendar.DAY_OF_YEAR, dayIndex);
			String weekday = new SimpleDateFormat("EEE", Locale.getDefault()).format(newCalendar.getTime());
			String monthday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(newCalendar.getTime());
			str = monthday+ "&" + weekday;
		}else{
			//周1到周日
			str = weekNames[dayIndex];
		}
		return str;
	}
	
	private class TimeRangeDateAdapter extends AbstractWheelTextAdapter{

		private final int itemCount = 7;
		Calendar calendar;
		protected TimeRangeDateAdapter(Context context,Calendar calendar) {
			super(context, R.layout.layout_time_date_wheel, 0);
			this.calendar=calendar;
			setItemTextResource(R.id.time_monthday);
		}

		@Override
		public View getItem(int index, View cachedView,
				ViewGroup parent) {
			// Clones so the adapter's calendar stays fixed; the offset rolls across month and year
			// ends.
			Calendar newCalendar=(Calendar) calendar.clone();
			newCalendar.add(Calendar.DAY_OF_YEAR, index);
			
			View view = super.getItem(index, cachedView, parent);
			TextView tv =(TextView) view.findViewById(R.id.time_weekday);
			tv.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(newCalendar.getTime()));
			
			tv =(TextView) view.findViewById(R.id.time_monthday);
			tv.setText(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(newCalendar.getTime()));
			tv.setTextColor(0xff111111);
			
			return view;
		}

		@Override
		public int getItemsCount() {
			return itemCount;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return "";
		}
	}
	//周
	private class TimeRangeWeekAdapter extends AbstractWheelTextAdapter{

		private final int itemCount = 7;
		protected TimeRangeWeekAdapter(Context context) {
			super(context, R.layout.layout_time_week_wheel, 0);
			setItemTextResource(R.id.time_weekday);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView tv =(TextView) view.findViewById(R.id.time_weekday);
			tv.setText(weekNames[index]);
			tv.setTextColor(0xff111111);
			return view;
		}

		@Override
		public int getItemsCount() {
			return itemCount;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return "";
		}

	}
}
