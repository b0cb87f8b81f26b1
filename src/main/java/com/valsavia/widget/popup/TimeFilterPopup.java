/*
 * Full-window day picker whose wheel lists seven days starting from the day the popup was built.
 * Each day shows a weekday label and a month-day label. SelectedIndexListener mirrors the wheel
 * position into selectedIndex, so getSelectedIndex yields a day offset from 0 to 6. Cancel
 * dismisses through TimeFilterCancelListener, and the confirm action is whatever the caller passes
 * to setConfirmListener.
 */
package com.valsavia.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.valsavia.yiqidong.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择对话框
 *
 */
public class TimeFilterPopup {

	PopupWindow popupWindow;
	private Activity activity;
	private WheelVerticalView dateWheel;
	private TextView cancelView;
	private TextView confirmView;
	/**
	 * Stays zero until the wheel moves, meaning the first day, which is today at construction
	 * time.
	 */
	int selectedIndex;
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public TimeFilterPopup(Activity activity){
		this.activity=activity;
		initView();
	}
	private void initView() {
		// 连接到布局xml文件
		LinearLayout parent = new LinearLayout(activity);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_time_filter, parent, false);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);

		// A non-null background lets the window respond to outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置窗口获取焦点，点击返回键能窗口消失
		popupWindow.setFocusable(true);

		// 初始化
		cancelView = (TextView) view.findViewById(R.id.tv_cancle_event_time);
		confirmView = (TextView) view.findViewById(R.id.tv_sure_event_time);
		dateWheel = (WheelVerticalView)view.findViewById(R.id.date_wheel);
		
		cancelView.setOnClickListener(new TimeFilterCancelListener(this));
		// The calendar is captured once here, so labels stay anchored to the construction day even
		// if the popup stays open past midnight.
		dateWheel.setViewAdapter(new TimeFilterDateAdapter(activity, Calendar.getInstance()));
		SelectedIndexListener scrollingListener = new SelectedIndexListener(this);
		dateWheel.addChangingListener(scrollingListener);
		
		EmptyWheelScrollListener scrollListener = new EmptyWheelScrollListener(this);
		dateWheel.addScrollingListener(scrollListener);
		
		
	}

	public void show() {
		// Dismissing first means a second call ends with one freshly shown, centred window.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow.showAtLocation(
				activity.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}
	public void setConfirmListener(View.OnClickListener listener){
		confirmView.setOnClickListener(listener);
	}

	public void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	
	private class TimeFilterDateAdapter extends AbstractWheelTextAdapter{

		/**
		 * Fixes the wheel at seven days, offsets 0 to 6.
		 */
		private final int itemCount = 7;
		Calendar calendar;
		protected TimeFilterDateAdapter(Context context,Calendar calendar) {
			super(context, R.layout.layout_time_date_wheel2, 0);
			this.calendar=calendar;
			setItemTextResource(R.id.time_monthday);
		}

		@Override
		public View getItem(int index, View cachedView,
				ViewGroup parent) {
			// Works on a clone so the shared start calendar is never shifted. Adding DAY_OF_YEAR
			// rolls across month and year ends, so index 3 from the 30th of a 31-day month gives
			// the 2nd.
			Calendar newCalendar=(Calendar) calendar.clone();
			newCalendar.add(Calendar.DAY_OF_YEAR, index);
			
			View view = super.getItem(index, cachedView, parent);
			TextView tv =(TextView) view.findViewById(R.id.time_weekday);
			tv.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(newCalendar.getTime()));
			
			tv =(TextView) view.findViewById(R.id.time_monthday);
			tv.setText(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(newCalendar.getTime()));
			
			return view;
		}

		@Override
		public int getItemsCount() {
			return itemCount;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Labels come entirely from getItem, so no item text is supplied here.
			return "";
		}
		

	}
}
