/*
 * Turns pull gestures on the address list into page requests: pulling down restarts at page 0 and
 * pulling up advances pageIndex by one. Both then call requestAddresses, which sends the owner's
 * current pageIndex.
 */
package com.valsavia.model.event.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddressRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final EventsaddressSearch owner;

    AddressRefreshListener(EventsaddressSearch owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.pageIndex = 0;
        owner.requestAddresses();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.pageIndex++;
        owner.requestAddresses();
    }
}
