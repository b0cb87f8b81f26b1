package com.valsavia.model.pk;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.d<ListView> {

    final PkDetailsActivity activity;

    PullRefreshListener(PkDetailsActivity activity) {
        this.activity = activity;
    }

    // Pulling down does nothing.
    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
    }

    // Pulling up loads the next page of comments.
    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // pageIndex advances before the request. PkDetailsLoadCallback pulls it back to the last
        // page if it goes past the end.
        activity.pageIndex += 1;
        activity.requestDetail();
    }
}
