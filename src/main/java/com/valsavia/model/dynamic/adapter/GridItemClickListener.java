/*
 * Image-grid tap handler shared by two feed adapters. Each constructor takes the hosting activity
 * from its own adapter. onItemClick then builds the full URL list and opens the browser at the
 * tapped cell.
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
 * First image grid of a feed row: opens the image browser on the tapped image.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final List<DynamicImageUrlListBean> images;

    GridItemClickListener(DynamicListAdapter adapter, List<DynamicImageUrlListBean> images) {
        this.activity = adapter.activity;
        this.images = images;
    }

    /**
     * DynamicPkListAdapter keeps the same role in a field named context, which must be an Activity
     * for this assignment to compile.
     */
    GridItemClickListener(DynamicPkListAdapter adapter, List<DynamicImageUrlListBean> images) {
        this.activity = adapter.context;
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> urls = new ArrayList<String>();
        for (DynamicImageUrlListBean image : images) {
            urls.add(image.getSimageurl());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", urls);
        // Cells map one-to-one onto the URL list, so tapping cell 0 opens the first image.
        bundle.putInt("firstPage", position);
        Navigator.openImageBrowser(activity, bundle);
    }
}
