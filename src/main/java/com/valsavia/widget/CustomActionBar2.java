/*
 * Second title bar built in code, with image button 0 on the left, buttons 1 and 2 side by side on
 * the right, a centered title and a one-pixel line along the bottom. Buttons are addressed by
 * their index in the buttons array. Every button method forwards to the four-argument setButton,
 * and the forms without a visibility pass VISIBLE. The mode setters only change whether the title
 * takes clicks.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏（第二种）：按钮 0 在左边（返回），按钮 1、2 在右边，中间标题，底部分隔线。子控件在代码里建立。
 * 按钮的方法参数为（按钮序号，图片，[可见性，]点击监听）；不给可见性时显示按钮。
 */
public class CustomActionBar2 extends RelativeLayout {

	/**
	 * Indexes 0 to 2; any other index passed to setButton throws ArrayIndexOutOfBoundsException.
	 */
	private final ImageView[] buttons = new ImageView[3];
	private TextView titleText;
	private View divider;
	private boolean tabMode;

	public CustomActionBar2(Context context) {
		super(context);
		init(context);
	}

	public CustomActionBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private ImageView newButton(Context context) {
		ImageView button = new ImageView(context);
		button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		button.setVisibility(View.GONE);
		// Each button starts GONE and has its own ActionBarClickListener tied to this bar until
		// setButton replaces it.
		button.setOnClickListener(new ActionBarClickListener(this));
		return button;
	}

	private void init(Context context) {
		setMinimumHeight(dp(48));

		buttons[0] = newButton(context);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dp(40), dp(40));
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.leftMargin = dp(8);
		addView(buttons[0], backParams);

		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setSingleLine(true);
		titleText.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleText, titleParams);

		LinearLayout right = new LinearLayout(context);
		right.setOrientation(LinearLayout.HORIZONTAL);
		buttons[1] = newButton(context);
		buttons[2] = newButton(context);
		// The row is right-aligned and wraps its content, so button 2 is always at the edge. If
		// button 2 is GONE, button 1 moves to the edge.
		right.addView(buttons[1], new LinearLayout.LayoutParams(dp(40), dp(40)));
		right.addView(buttons[2], new LinearLayout.LayoutParams(dp(40), dp(40)));
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightParams.rightMargin = dp(8);
		addView(right, rightParams);

		divider = new View(context);
		divider.setBackgroundColor(Color.LTGRAY);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(divider, dividerParams);
	}

	public void setTitleName(String title) {
		titleText.setText(title);
	}

	// ---------------- 按钮 ----------------

	/** 设置按钮 index（0 左边，1、2 右边）的图片、可见性和点击监听（null 时点击无效果） */
	public void setButton(int index, int imageRes, int visibility, View.OnClickListener listener) {
		ImageView button = buttons[index];
		// An imageRes of 0 keeps the button's current image.
		if (imageRes != 0) {
			button.setImageResource(imageRes);
		}
		// A null listener does not leave the button bare; it gets a new ActionBarClickListener for
		// this bar, as newButton installs.
		button.setOnClickListener(listener != null ? listener : new ActionBarClickListener(this));
		button.setVisibility(visibility);
	}

	public void setButton(int index, int imageRes, View.OnClickListener listener) {
		setButton(index, imageRes, View.VISIBLE, listener);
	}

	public void setButtonWithVisibility(int index, int imageRes, int visibility, View.OnClickListener listener) {
		setButton(index, imageRes, visibility, listener);
	}

	public void setActionButton(int index, int imageRes, int visibility, View.OnClickListener listener) {
		setButton(index, imageRes, visibility, listener);
	}

	public void setActionButton(int index, int imageRes, View.OnClickListener listener) {
		setButton(index, imageRes, View.VISIBLE, listener);
	}

	public void showButton(int index, int imageRes, View.OnClickListener listener) {
		setButton(index, imageRes, View.VISIBLE, listener);
	}

	public void setActionImage(int index, int imageRes, View.OnClickListener listener) {
		setButton(index, imageRes, View.VISIBLE, listener);
	}

	// ---------------- 显示方式 ----------------

	/** 标题是否可点（切换页签用） */
	public void setTitleClickable(boolean clickable) {
		titleText.setClickable(clickable);
	}

	/** 页签模式：标题可点 */
	public void setTabMode(boolean tabMode) {
		// The title becomes clickable exactly when tabMode is true.
		this.tabMode = tabMode;
		setTitleClickable(tabMode);
	}

	/** 默认模式即非页签模式 */
	public void setDefaultMode(boolean defaultMode) {
		// Only true does anything, turning tab mode off; false leaves the current mode as it is.
		if (defaultMode) {
			setTabMode(false);
		}
	}

	public void setBackVisible(boolean visible) {
		buttons[0].setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightButtonsShown(boolean shown) {
		// Shows or hides both right buttons together and keeps their images and listeners.
		buttons[1].setVisibility(shown ? View.VISIBLE : View.GONE);
		buttons[2].setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	public void setDividerVisible(boolean visible) {
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
