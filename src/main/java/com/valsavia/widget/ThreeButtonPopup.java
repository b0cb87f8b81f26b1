/*
 * Shows a three-button layout in a full-screen PopupWindow centred over the activity window.
 * Callers pick which button gets a click listener by its number. The constructor inflates and
 * wires everything, so the setters and show can be called right after construction.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.valsavia.yiqidong.R;

/**
 * 抽离后的弹出式的显示
 */

public class ThreeButtonPopup {

	private Button button1;
	private Button button2;
	private Button button3;
	private Activity activity;
	private PopupWindow popupWindow;


	public ThreeButtonPopup(Activity activity) {
		this.activity = activity;
		initPopup();
	}

	@SuppressWarnings("deprecation")
	private void initPopup() {
		View view = LayoutInflater.from(activity).inflate(R.layout.btns_layout, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		BitmapDrawable bitmapDrawable = new BitmapDrawable();
		// A non-null background is set together with outside-touchable and focusable. On older
		// platform versions a PopupWindow only dismisses on an outside touch or back press when it
		// has a background.
		popupWindow.setBackgroundDrawable(bitmapDrawable);

		// 设置popupwindow 外部也可以响应点击事件
		popupWindow.setOutsideTouchable(true);
		// 设置可以获取焦点
		popupWindow.setFocusable(true);
	

		button1 = (Button) view.findViewById(R.id.btn1);
		button2 = (Button) view.findViewById(R.id.btn2);
		button3 = (Button) view.findViewById(R.id.btn3);
		
		
		// Taps on the root view go to the hide listener and button3 gets a close listener. Calling
		// setButtonListener(3, ...) replaces that close listener.
		view.setOnClickListener(new PopupHideClickListener(this));
		button3.setOnClickListener(new PopupCloseClickListener(this));
		
	}

	/**
	 * 设置button的点击事件 只可以设置1，2，3
	 * 
	 * @param button
	 * @param onclicklistentr
	 */
	public void setButtonListener(int button, View.OnClickListener onclicklistentr) {
		// Any value other than 1, 2 or 3 is ignored without error.
		switch (button) {
		case 1:
			button1.setOnClickListener(onclicklistentr);
			break;
		case 2:
			button2.setOnClickListener(onclicklistentr);
			break;
		case 3:
			button3.setOnClickListener(onclicklistentr);
			break;
		default:
			break;
		}

	}

	public void show(PopupWindow.OnDismissListener listener) {
		// A null listener leaves any dismiss listener set by an earlier call in place.
		if (listener != null) {
			popupWindow.setOnDismissListener(listener);
		}
		// Anchors on the decor view, so the activity window must already be attached when this
		// runs.
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
