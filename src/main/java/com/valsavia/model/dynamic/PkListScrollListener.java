/*
 * Scroll handling for DynamicPkListActivity's list. When scrolling stops, the chat bar is animated
 * in, but only for a friend; a fling animates it out, and touch scrolling changes nothing. Without
 * a club id, the top bar turns the home colour and shows a title once the first visible index
 * passes 1, and becomes transparent with an empty title otherwise.
 */
package com.valsavia.model.dynamic;

import android.widget.AbsListView;

import com.valsavia.yiqidong.R;

class PkListScrollListener implements AbsListView.OnScrollListener {

	final DynamicPkListActivity activity;

	PkListScrollListener(DynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			if (activity.isFriend) {
				activity.showAnim(activity.chatLayout);
			}
		} else if (scrollState == SCROLL_STATE_FLING) {
			activity.hideAnim(activity.chatLayout);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (activity.clubId == null || "".equals(activity.clubId)) {
			if (firstVisibleItem > 1) {
				activity.hideBarLayout.setBackgroundColor(activity.getResources()
						.getColor(R.color.home_color));
				activity.titleText.setText("动态");
			} else {
				activity.hideBarLayout.setBackgroundColor(activity.getResources()
						.getColor(android.R.color.transparent));
				activity.titleText.setText("");
			}
		}
	}

}
