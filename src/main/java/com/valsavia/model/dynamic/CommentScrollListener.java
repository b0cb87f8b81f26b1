/*
 * Watches scroll-state changes of the details screen's reply list and reacts only when a finger
 * drag begins. Scroll positions are ignored.
 */
package com.valsavia.model.dynamic;

import android.widget.AbsListView;

import com.valsavia.common.CommonUtils;

/**
 * Hides the keyboard as soon as the user starts dragging the reply list.
 */
class CommentScrollListener implements AbsListView.OnScrollListener {
    final DynamicDetailsActivity activity;

    CommentScrollListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling and idle states pass through untouched, so a list that keeps gliding after release
        // does not trigger the call again.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            CommonUtils.hideKeyboard(activity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
