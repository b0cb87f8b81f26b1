/*
 * Tap handler for a feed row's second image grid, built from either feed adapter. It receives the
 * whole image list plus offset, the full-list index of its first cell, so the browser can show
 * every image while still opening at the one that was tapped.
 */
package com.valsavia.model.dynamic.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Second image grid of a feed row. Its first cell is image number offset of the full list, so the
 * browser opens at offset + position.
 */
class PkGridItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final List<DynamicImageUrlListBean> images;
    private final int offset;

    PkGridItemClickListener(DynamicListAdapter adapter, List<DynamicImageUrlListBean> images, int offset) {
        this.activity = adapter.activity;
        this.images = images;
        this.offset = offset;
    }

    /**
     * The Activity comes from the adapter's context field, which must be assignable to Activity.
     */
    PkGridItemClickListener(DynamicPkListAdapter adapter, List<DynamicImageUrlListBean> images, int offset) {
        this.activity = adapter.context;
        this.images = images;
        this.offset = offset;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> urls = new ArrayList<String>();
        for (DynamicImageUrlListBean image : images) {
            urls.add(image.getSimageurl());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", urls);
        // With offset 3 and a tap on position 1, the browser opens at index 4, the fifth URL of
        // the full list.
        bundle.putInt("firstPage", offset + position);
        Navigator.openImageBrowser(activity, bundle);
    }
}
