/*
 * Handles one page of venue search results: it shows them, appending or replacing per the append
 * flag, toggles the no-data view and advances pageIndex. While the adapter holds at most 20 items
 * and more pages remain, it requests the next page right away, so a short first page is topped up.
 * Each finish ends the list's refresh state.
 */
package com.valsavia.model.venue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.venue.result.VenueSearchResult;

/**
 * [查询返回数据回调处理]
 */
class VenueSearchCallback extends HttpHelper.ResponseCallback {

    final VenceSearchActivity2 activity;
    private final boolean append;
    private final String keyword;

    VenueSearchCallback(VenceSearchActivity2 activity, boolean append, String keyword) {
        this.activity = activity;
        this.append = append;
        this.keyword = keyword;
    }

    public void onSuccess(String body) {
        VenueSearchResult result = JSON.parseObject(body, VenueSearchResult.class);
        if (result == null) {
            // An unparsable body returns here without changing any views.
            return;
        }
        activity.showResults(result.items, append);

        if (result.items.size() <= 0) {
            // An empty page shows the no-data view only when the adapter is empty, so an empty
            // appended page keeps the earlier results.
            if (activity.adapter.getCount() <= 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.resultList.setVisibility(View.GONE);
            }
        } else {
            activity.noDataLayout.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
            activity.pageIndex++;
            // Example: totalpage 3 and a first page of 10 items; pageIndex becomes 1, and since 10
            // ≤ 20 and 1 < 3, page 1 is fetched with append true.
            if (activity.adapter.getCount() <= 20 && activity.pageIndex < result.totalpage) {
                activity.searchVenues(keyword, activity.pageIndex, true);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // 关闭刷新 或者加载更多的状态
        activity.resultList.onRefreshComplete();
    }

}
