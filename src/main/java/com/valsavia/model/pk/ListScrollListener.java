/*
 * Reacts only to scroll-state changes and ignores per-frame scroll positions.
 */
package com.valsavia.model.pk;

import android.widget.AbsListView;

import com.valsavia.common.CommonUtils;

/**
 * Hides the keyboard as soon as the user starts dragging the reply list.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    final PkDetailsActivity activity;

    ListScrollListener(PkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger drag matches; fling and idle states leave the keyboard as it is.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            CommonUtils.hideSoftInput(activity);
        }
    }

    /**
     * Left empty because the interface requires it; nothing here uses positions.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
