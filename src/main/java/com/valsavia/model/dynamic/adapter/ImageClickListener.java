/*
 * Click handler for a feed row's single picture, usable from either feed adapter. It collects
 * every URL of the given image list and opens the browser without a start index.
 */
package com.valsavia.model.dynamic.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The single picture of a feed row: opens the image browser on it.
 */
class ImageClickListener implements View.OnClickListener {
    private final Activity activity;
    private final List<DynamicImageUrlListBean> images;

    ImageClickListener(DynamicListAdapter adapter, List<DynamicImageUrlListBean> images) {
        this.activity = adapter.activity;
        this.images = images;
    }

    /**
     * Here the Activity comes from the adapter's context field instead of an activity field.
     */
    ImageClickListener(DynamicPkListAdapter adapter, List<DynamicImageUrlListBean> images) {
        this.activity = adapter.context;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        // The URL list is rebuilt on each click, so it reflects the held list's contents at click
        // time.
        ArrayList<String> urls = new ArrayList<String>();
        for (DynamicImageUrlListBean image : images) {
            urls.add(image.getSimageurl());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", urls);
        Navigator.openImageBrowser(activity, bundle);
    }
}
