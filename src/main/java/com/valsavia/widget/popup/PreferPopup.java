/*
 * Shows a full-screen popup with three checkboxes for the preferred kinds of play: 单打, 双打 and 混双.
 * Callers preload the choices with setSelectedTypes, register a confirm action, and read the
 * result back with getSelectedTypes. The result is a comma-separated string in that order. Inside
 * the popup, only the cancel button is wired to close it, and the confirm listener belongs to the
 * caller.
 */
package com.valsavia.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

public class PreferPopup {

	PopupWindow popupWindow;
	private Activity activity;
	private TextView confirmButton;
	private TextView cancelButton;
	private CheckBox singleCheck;
	private CheckBox doubleCheck;
	private CheckBox mixedCheck;

	public PreferPopup(Activity activity) {
		this.activity = activity;
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_pop_prefer, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

		confirmButton = (TextView) view
				.findViewById(R.id.tv_sure_edit_prefer);
		cancelButton = (TextView) view.findViewById(R.id.tv_cancel_edit_prefer);
		singleCheck = (CheckBox) view.findViewById(R.id.single_ckbox);
		doubleCheck = (CheckBox) view.findViewById(R.id.double_ckbox);
		mixedCheck = (CheckBox) view.findViewById(R.id.ddouble_ckbox);

		cancelButton
				.setOnClickListener(new PreferCancelListener(this));
	}

	public void setConfirmListener(View.OnClickListener listener) {
		this.confirmButton.setOnClickListener(listener);
	}

	/**
	 * Only checks boxes and never clears them, so checks from an earlier call remain. Example:
	 * 单打,混双 checks the first and third boxes, and unknown items are ignored.
	 */
	public void setSelectedTypes(String types) {
		if (types == null || "".equals(types)) {
			return;
		}

		String[] split = types.split(",");

		for (int i = 0; i < split.length; i++) {
			
			if ("单打".equals(split[i])) {
				singleCheck.setChecked(true);
			}
			if ("双打".equals(split[i])) {
				doubleCheck.setChecked(true);
			}
			if ("混双".equals(split[i])) {
				mixedCheck.setChecked(true);
			}
		}

	}

	public String getSelectedTypes() {

		StringBuffer buffer = new StringBuffer();
		if (singleCheck.isChecked()) {
			buffer.append("单打,");
		}
		if (doubleCheck.isChecked()) {
			buffer.append("双打"+",");
		}
		if (mixedCheck.isChecked()) {
			buffer.append("混双");
		}

		String types=buffer.toString();
		// Every item except 混双 carries a comma, so a trailing comma is left when 混双 is unchecked.
		// Example: the first two checked gives 单打,双打, and none checked gives an empty string.
		if(types.endsWith(","))
		{
			types=types.substring(0, types.length()-1);
		}
		
		return types;
	}

	public void show() {
		// 如果正在显示就先隐藏再重新显示
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		// Centered over the activity's decor view.
		popupWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		// 如果正在显示就隐藏弹出窗口
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}




}
