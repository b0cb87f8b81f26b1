/*
 * Drives comment paging from the pull-to-refresh list: each pull-up advances the activity's
 * zero-based pageIndex and asks it to load details again, and PkDetailsLoadCallback appends the
 * new page.
 */
package com.valsavia.model.pk;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PkDetailsActivity activity;

    PullRefreshListener(PkDetailsActivity activity) {
        this.activity = activity;
    }

    // Pulling down does nothing.
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    // Pulling up loads the next page of comments.
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is raised before requestDetail so the request targets the next page; the load
        // callback pulls it back if it passes the last page.
        activity.pageIndex += 1;
        activity.requestDetail();
    }
}
