// Stand-in for Android-PullToRefresh's PullToRefreshListView: a pull-to-refresh layout holding a
// ListView. Like the library's list, it holds the (here empty) refresh header as its first row, so
// the app's rows start at list position 1 (callers subtract 1).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		list.addHeaderView(new FrameLayout(context), null, false);
		return list;
	}
}
