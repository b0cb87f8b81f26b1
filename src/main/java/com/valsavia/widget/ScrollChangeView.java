/*
 * A ScrollView that reports every scroll offset change to at most one listener, passing itself
 * together with the new and old offsets.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollChangeView extends ScrollView {


	public ScrollChangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public ScrollChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public interface OnScrollChangedListener{
		public void onScrollChanged2(ScrollChangeView scrollView, int x, int y, int oldx, int oldy);
	}
	/**
	 * Holds a single listener, so setting a new one replaces the old one, and null stops the
	 * callbacks.
	 */
	private OnScrollChangedListener scrollListener=null;
	public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base class handles the scroll first, and only then is the listener told about it.
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener!=null)
		{
			scrollListener.onScrollChanged2(this, l,t,oldl,oldt);
		}
	}


}
