/*
 * On click, copies every image URL of the held list into a new list and opens the image browser
 * with them. An empty image list still opens the browser, with an empty list.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the image browser on the first image of the dynamic.
 */
class ImagePreviewListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;
    private final List<DynamicImageUrlListBean> images;

    ImagePreviewListener(DynamicDetailsActivity activity, List<DynamicImageUrlListBean> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> urls = new ArrayList<String>();
        for (DynamicImageUrlListBean image : images) {
            urls.add(image.getSimageurl());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", urls);
        // Unlike the grid listeners, this puts no firstPage key in the bundle, so the browser gets
        // no start index.
        Navigator.openImageBrowser(activity, bundle);
    }
}
