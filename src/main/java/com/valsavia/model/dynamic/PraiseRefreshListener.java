package com.valsavia.model.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling up the praise list loads its next page, which AllGoodListCallback appends. Pulling down
 * does nothing.
 */
class PraiseRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AllGoodListActivity activity;

    PraiseRefreshListener(AllGoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex++;
        activity.loadPraiseList();
    }
}
