/*
 * Shows a full-screen popup with man and woman choices, whose click actions the caller supplies
 * through setManListener and setWomanListener. A tap that reaches the root view closes it. The
 * choice listeners are not wired to close the popup here, so they call dismiss themselves if it
 * should go away.
 */
package com.valsavia.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

public class SexSelectPopup {

	PopupWindow popupWindow;
	private Activity activity;
	private TextView manButton;
	private TextView womanButton;

	public SexSelectPopup(Activity activity) {
		this.activity = activity;
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_pop_sex_select, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);

		manButton = (TextView) view
				.findViewById(R.id.tv_sex_man_sex_select);
		womanButton = (TextView) view
				.findViewById(R.id.tv_sex_woman_sex_select);

		// The whole root view acts as the dismiss area.
		view.setOnClickListener(new SexDismissListener(this));
	}

	public void setManListener(View.OnClickListener listener) {
		this.manButton.setOnClickListener(listener);
	}
	
	public void setWomanListener(View.OnClickListener listener) {
		this.womanButton.setOnClickListener(listener);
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
