/*
 * Popup with an hour wheel spanning minHour to maxHour and a minute wheel of positions 0 to 59,
 * mirrored into the package-visible hour and minute fields. The change listener updates those
 * fields only when no drag is active, and the scroll listener rereads both wheels when a drag
 * ends. Callers read the result through getHourText or getTimeText.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;

import java.util.Locale;

public class TimeHourPicker {
	private Context context;

	private PopupWindow popupWindow;
	private Button confirmButton;

	AbstractWheel hourWheel, minsWheel;

	/**
	 * hour is an absolute hour; minute is the raw minute-wheel position.
	 */
	int hour, minute;

	/**
	 * Wheel index 0 is this hour, so index = hour - minHour.
	 */
	int minHour;
	private int maxHour;
	/**
	 * Zero disables the minute wheel.
	 */
	private int minsEnabledFlag = 0;
	private int initialMinute = 0;

	boolean isUpdating = false;
	boolean isScrolling = false;

	public TimeHourPicker(Context context, int minHour, int maxHour,
			int minsEnabledFlag, int initialMinute) {
		super();
		this.context = context;
		this.minHour = minHour;
		this.maxHour = maxHour;
		this.minsEnabledFlag = minsEnabledFlag;
		this.initialMinute = initialMinute;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.window_wheel_time_hour_picker, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		hourWheel = (AbstractWheel) view.findViewById(R.id.start_hour);
		hourWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.NumericWheelAdapter(context, minHour, maxHour));
		hourWheel.setCyclic(false);

		minsWheel = (AbstractWheel) view.findViewById(R.id.start_mins);
		minsWheel.setViewAdapter(new antistatic.spinnerwheel.a.c(context, 0, 59, "%02d", 0));
		minsWheel.setCyclic(false);
		if (minsEnabledFlag == 0) {
			minsWheel.setEnabled(false);
		}
		confirmButton = (Button) view.findViewById(R.id.btn_sure_time);
		setupListeners();
	}

	private void setupListeners() {
		// The fields are set by hand because these items are chosen before any listener is
		// attached.
		hourWheel.setCurrentItem(0);
		minsWheel.setCurrentItem(initialMinute);

		this.hour = minHour;
		this.minute = initialMinute;
		TimePickerChangedListener mTimePickerChangedListener = new TimePickerChangedListener(
				this);
		hourWheel.addChangingListener(mTimePickerChangedListener);
		minsWheel.addChangingListener(mTimePickerChangedListener);
		TimePickerClickListener mTimePickerClickListener = new TimePickerClickListener(this);
		hourWheel.addClickingListener(mTimePickerClickListener);
		minsWheel.addClickingListener(mTimePickerClickListener);
		TimePickerScrollStateListener mTimePickerScrollStateListener = new TimePickerScrollStateListener(
				this);
		hourWheel.addScrollingListener(mTimePickerScrollStateListener);
		minsWheel.addScrollingListener(mTimePickerScrollStateListener);
	}

	public String getHourText() {
		return String.format(Locale.getDefault(), "%02d", hour);

	}

	// even minute-wheel positions map to ":00", odd ones to ":30"
	public String getTimeText() {
		// E.g. hour 7 at position 15 gives "07:30", and position 14 gives "07:00".
		return new StringBuffer().append(String.format("%02d", hour))
				.append(":").append(minute % 2 == 0 ? "00" : "30").toString();
	}

	/**
	 * Hours below minHour clamp to index 0; e.g. with minHour 8, setHour(6) stores 8, and
	 * setHour(10) selects index 2.
	 */
	public void setHour(int hour) {
		if ((hour - minHour) >= 0) {
			hourWheel.setCurrentItem(hour - minHour);
			this.hour = hour;
		} else {
			hourWheel.setCurrentItem(0);
			this.hour = minHour;
		}
	}
	
	/**
	 * Replaces any earlier listener; the picker does not dismiss itself on confirm.
	 */
	public void setConfirmListener(View.OnClickListener onClickListener) {
		confirmButton.setOnClickListener(onClickListener);
	}

	
	/**
	 * Dismisses a showing window first, then centres it over the decor view of AppContext's
	 * current activity rather than the constructor's context.
	 */
	public void show() {
		if (popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		popupWindow.showAtLocation(AppContext.getCurrentActivity()
				.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}
}
