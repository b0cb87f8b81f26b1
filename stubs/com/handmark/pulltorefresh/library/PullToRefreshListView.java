// Stand-in for Android-PullToRefresh's PullToRefreshListView: a pull-to-refresh layout holding a
// ListView.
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
		// Like the library, the list's first row is the (here empty) header that holds the pull loading view,
		// so item positions start at 1.
		ListView list = new ListView(context);
		list.addHeaderView(new FrameLayout(context), null, false);
		return list;
	}
}
