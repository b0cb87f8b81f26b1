/*
 * On a grid-cell tap, collects every image URL of the held list in order and opens the image
 * browser on them, starting at the tapped cell. The list is rebuilt on each tap, so it reflects
 * the held list's contents at that moment.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Upper image grid: opens the image browser on the tapped image.
 */
class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicDetailsActivity activity;
    private final List<DynamicImageUrlListBean> images;

    ImageGridItemClickListener(DynamicDetailsActivity activity, List<DynamicImageUrlListBean> images) {
        this.activity = activity;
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
        // The grid position is used as the index directly, which assumes cell i shows image i. For
        // example, a tap on the third cell (position 2) opens the browser at the third URL.
        bundle.putInt("firstPage", position);
        Navigator.openImageBrowser(activity, bundle);
    }
}
