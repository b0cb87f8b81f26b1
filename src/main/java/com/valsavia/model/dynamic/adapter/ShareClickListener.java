/*
 * Sends a feed row's share through whichever of two adapters built the listener. Each constructor
 * sets one adapter field and leaves the other null, and onClick tests listAdapter to pick the same
 * adapter for both the item lookup and the share call, passing the image url, item id and item
 * type.
 */
package com.valsavia.model.dynamic.adapter;

import android.view.View;

import com.valsavia.model.dynamic.result.DynamicPkListBean;

/**
 * Share icon of a feed row. The row's first image, if any, goes with the share.
 */
class ShareClickListener implements View.OnClickListener {
    private DynamicListAdapter listAdapter;
    private DynamicPkListAdapter pkAdapter;
    private final int position;

    ShareClickListener(DynamicListAdapter adapter, int position) {
        this.listAdapter = adapter;
        this.position = position;
    }

    ShareClickListener(DynamicPkListAdapter adapter, int position) {
        this.pkAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row is found by the index fixed at construction, so the adapter's items must still
        // hold that index when the tap comes.
        DynamicPkListBean item = listAdapter != null ? listAdapter.items.get(position) : pkAdapter.items.get(position);
        String imageUrl = null;
        if (item.getSimageurllist() != null && !item.getSimageurllist().isEmpty()) {
            imageUrl = item.getSimageurllist().get(0).getSimageurl();
        }
        if (listAdapter != null) {
            listAdapter.share(imageUrl, item.getId(), item.getItype());
        } else {
            pkAdapter.share(imageUrl, item.getId(), item.getItype());
        }
    }
}
