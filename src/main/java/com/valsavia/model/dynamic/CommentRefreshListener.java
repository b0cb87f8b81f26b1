package com.valsavia.model.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling up the reply list loads the next page of replies. Pulling down does nothing.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DynamicDetailsActivity activity;

    CommentRefreshListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // DynamicDetailsCallback pulls pageIndex back to the last page if it goes past the end.
        activity.pageIndex++;
        activity.loadDetails();
    }
}
