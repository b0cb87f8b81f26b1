/*
 * Maps list pulls to loads. Pulling down resets pageIndex to 0 and reloads; pulling up adds one to
 * pageIndex and loads that page. DynpkCallback reads pageIndex to decide whether to use the cache.
 */
package com.valsavia.home.dynpk;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 上下拉刷新监听器
 */
class PullRefreshListener
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DynpkFragment page;

    PullRefreshListener(DynpkFragment page) {
        this.page = page;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page.pageIndex = 0;
        page.loadDynpkList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page.pageIndex++;
        page.loadDynpkList();
    }
}
