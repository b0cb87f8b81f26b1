/*
 * Footer for the pull-up list: a content area whose bottom margin grows as the user drags, plus a
 * hint text and a loading view. The list drives it through setState and the margin setters.
 * setBottomMargin and hideContent act on the layout params of the content area, not of the footer
 * itself.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

public class XListViewFooter extends LinearLayout {
	/**
	 * State codes passed to setState; any other value falls into the normal branch.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_NOMORE = 3;
	private Context context;

	private RelativeLayout contentView;
	private TextView hintView;
	private LinearLayout loadView;
	// 提示开始加载更多的文字
	private String hintText = null;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Makes the footer visible and hides both children first, then reveals exactly one for the
	 * state. The no-more state disables the footer and normal re-enables it, while ready and
	 * loading leave the enabled flag as it was.
	 */
	public void setState(int state) {

		setVisibility(View.VISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		loadView.setVisibility(View.INVISIBLE);

		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			loadView.setVisibility(View.VISIBLE);
		} else if (state == STATE_NOMORE) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("数据已加载完毕，没有更多数据啦~~");
			setEnabled(false);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("加载更多");
			setEnabled(true);
		}
	}

	public void setBottomMargin(int height) {
		// Negative values are dropped rather than clamped, so the margin keeps its last
		// non-negative value.
		if (height < 0)
			return;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * hide the footer content
	 */
	public void hideContent() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		// Height 0 collapses the content area but leaves the footer view itself in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * show the footer content
	 */
	public void showContent() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		contentView = (RelativeLayout) moreView
				.findViewById(R.id.xlistview_footer_content);
		loadView = (LinearLayout) moreView.findViewById(R.id.xlistview_footer_load);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * Returns the laid-out height, which is 0 before the first layout pass.
	 */
	public int getVisiableHeight() {
		return contentView.getHeight();
	}
}
