/*
 * Title bar built in code, with a left button, a centered single-line title, and a text button and
 * an image button on the right. Each button starts GONE and is set up by one setter that sets its
 * content, click listener and visibility together. The many other setters, a and b included,
 * forward to setLeftButton, setRightText or setRightImage. setImageButton picks the left or right
 * button from its second argument.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左边返回按钮，中间标题，右边一个文字按钮和一个图片按钮。子控件在代码里建立。
 * 右边按钮的方法参数为（文字或图片，可见性，点击监听）；左边按钮为（可见性，背景图，点击监听）。
 */
public class CustomActionBar extends RelativeLayout {

	private TextView leftButton;
	private TextView titleText;
	private TextView rightText;
	private ImageView rightImage;

	public CustomActionBar(Context context) {
		super(context);
		init(context);
	}

	public CustomActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Converts dp to whole pixels using the screen density, truncating; 40 dp at density 1.5 gives
	 * 60 px.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void init(Context context) {
		// The bar is at least 48 dp tall, whatever it holds.
		setMinimumHeight(dp(48));

		leftButton = new TextView(context);
		leftButton.setGravity(Gravity.CENTER);
		// Hidden until a setter shows it; both right-side buttons start the same way.
		leftButton.setVisibility(View.GONE);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(dp(40), dp(40));
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftParams.leftMargin = dp(8);
		addView(leftButton, leftParams);

		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setSingleLine(true);
		titleText.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered in the whole bar rather than between the buttons, so the title stays put
		// whichever buttons are shown.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleText, titleParams);

		rightText = new TextView(context);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		rightText.setGravity(Gravity.CENTER);
		rightText.setVisibility(View.GONE);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textParams.rightMargin = dp(12);
		addView(rightText, textParams);

		rightImage = new ImageView(context);
		rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rightImage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dp(40), dp(40));
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageParams.rightMargin = dp(8);
		addView(rightImage, imageParams);
	}

	public void setTitleName(String title) {
		titleText.setText(title);
	}

	// ---------------- 左边按钮 ----------------

	/**
	 * 左边按钮：visibility 为可见性（调用者都传 0 即 VISIBLE，隐藏时传 View.GONE），backgroundRes 为背景图（0 为不改）。
	 */
	public void setLeftButton(int visibility, int backgroundRes, View.OnClickListener listener) {
		// A backgroundRes of 0 keeps the current background, so a call can change just the
		// listener or the visibility.
		if (backgroundRes != 0) {
			leftButton.setBackgroundResource(backgroundRes);
		}
		leftButton.setOnClickListener(listener);
		// Passed straight to the view, so it must be View.VISIBLE (0), INVISIBLE or GONE.
		leftButton.setVisibility(visibility);
	}

	public void setLeftImage(int visibility, int backgroundRes, View.OnClickListener listener) {
		setLeftButton(visibility, backgroundRes, listener);
	}

	public void setLeftIcon(int visibility, int backgroundRes, View.OnClickListener listener) {
		setLeftButton(visibility, backgroundRes, listener);
	}

	public void b(int visibility, int backgroundRes, View.OnClickListener listener) {
		setLeftButton(visibility, backgroundRes, listener);
	}

	/**
	 * 第二个参数是可见性（VISIBLE/INVISIBLE/GONE）时为右边图片按钮，否则为左边按钮（文字资源，背景图）。
	 */
	public void setImageButton(int first, int second, View.OnClickListener listener) {
		// VISIBLE, INVISIBLE and GONE are 0, 4 and 8. So setImageButton(icon, View.GONE, l) hides
		// the right image, and any other second value sets the left button with it as the
		// background. A second value of 0 is read as VISIBLE and goes to the right image.
		if (second == View.VISIBLE || second == View.INVISIBLE || second == View.GONE) {
			setRightImage(first, second, listener);
		} else {
			setLeftButton(first, second, listener);
		}
	}

	// ---------------- 右边文字按钮 ----------------

	public void setRightText(String text, int visibility, View.OnClickListener listener) {
		// Text, listener and visibility are all replaced on every call; there is no way to update
		// just one of them.
		rightText.setText(text);
		rightText.setOnClickListener(listener);
		rightText.setVisibility(visibility);
	}

	public void setTextButton(String text, int visibility, View.OnClickListener listener) {
		setRightText(text, visibility, listener);
	}

	public void setRightTextButton(String text, int visibility, View.OnClickListener listener) {
		setRightText(text, visibility, listener);
	}

	/**
	 * setRightButton has a String form and an int form; Java picks setRightText or setRightImage
	 * from the type of the first argument.
	 */
	public void setRightButton(String text, int visibility, View.OnClickListener listener) {
		setRightText(text, visibility, listener);
	}

	/**
	 * Splits by overload like setRightButton: this String form goes to setRightText, and the int
	 * form below goes to setRightImage.
	 */
	public void a(String text, int visibility, View.OnClickListener listener) {
		setRightText(text, visibility, listener);
	}

	// ---------------- 右边图片按钮 ----------------

	/** 右边图片按钮：imageRes 为图片（0 为无图） */
	public void setRightImage(int imageRes, int visibility, View.OnClickListener listener) {
		// Here 0 clears the image, unlike the left button, where a background of 0 keeps the old
		// one.
		if (imageRes != 0) {
			rightImage.setImageResource(imageRes);
		} else {
			rightImage.setImageDrawable(null);
		}
		rightImage.setOnClickListener(listener);
		rightImage.setVisibility(visibility);
	}

	public void setRightIcon(int imageRes, int visibility, View.OnClickListener listener) {
		setRightImage(imageRes, visibility, listener);
	}

	public void setRightImageButton(int imageRes, int visibility, View.OnClickListener listener) {
		setRightImage(imageRes, visibility, listener);
	}

	public void setRightButton(int imageRes, int visibility, View.OnClickListener listener) {
		setRightImage(imageRes, visibility, listener);
	}

	public void a(int imageRes, int visibility, View.OnClickListener listener) {
		setRightImage(imageRes, visibility, listener);
	}
}
