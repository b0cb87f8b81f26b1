/*
 * Pull-down header for the list. Its inner container starts at height 0 and is resized by
 * setVisiableHeight as the user drags, while setState switches the hint text between normal, ready
 * and refreshing. The arrow image plays its frame animation only while the header is more than 10
 * pixels tall.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

/**
 * 这是XListview ListView 刷新 头部 类
 */
public class XListViewHeader extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;
	private ImageView arrowView;

	private LinearLayout container;

	private TextView hintView;
	/**
	 * Last applied state, compared in setState to skip repeated calls.
	 */
	private int state = STATE_NORMAL;

	public XListViewHeader(Context context) {
		super(context);
		init(context);
	}

	private ProgressBar progressBar;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	/**
	 * Duration in milliseconds of both rotate animations.
	 */
	private final int animationDuration = 180;


	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);

		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);

		// Adding the container with height 0 keeps the header collapsed until a pull. Bottom
		// gravity keeps the content anchored to the list's top edge as the header grows.
		addView(container, lp);
		setGravity(Gravity.BOTTOM);
		// 箭头图片为帧动画
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);

		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setDuration(animationDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setDuration(animationDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	public void setState(int state) {
		// Calls with the current state return at once, so the hint text is only set on a real
		// change.
		if (state == this.state)
			return;

		switch (state) {
		case STATE_NORMAL:
			hintView.setText(R.string.xlistview_header_hint_normal);

			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}

		// The new state is recorded even when it matches no case, leaving the hint text as it was.
		this.state = state;
	}

	/**
	 * 控制header在listview中的高度
	 * 
	 * @param height
	 */
	public void setVisiableHeight(int height) {
		// The arrow drawable is cast to AnimationDrawable, so the layout must give it an
		// animation-list. For example, a height of 11 starts the animation and 10 stops it.
		if (height > 10) {
			((AnimationDrawable) arrowView.getDrawable()).start();
		} else {
			((AnimationDrawable) arrowView.getDrawable()).stop();
		}
		// Negative heights are clamped to 0 after the animation check, so a negative value also
		// stops the arrow.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
		.getLayoutParams();
		lp.height = height;

		container.setLayoutParams(lp);

	}

	public int getVisiableHeight() {

		// Reads the laid-out height, so right after setVisiableHeight it may still show the old
		// value until the next layout pass.
		return container.getHeight();

	}
}
