/*
 * Tap handler for a second grid that shows the tail of one image list. It passes the whole list to
 * the browser and shifts the tapped cell by offset, so the index points into the full list rather
 * than into this grid.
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
 * Lower image grid: its first cell is image number offset of the full list, so the browser opens
 * at offset + position.
 */
class LowerGridItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicDetailsActivity activity;
    private final List<DynamicImageUrlListBean> images;
    private final int offset;

    LowerGridItemClickListener(DynamicDetailsActivity activity, List<DynamicImageUrlListBean> images, int offset) {
        this.activity = activity;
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
        // With offset 3, a tap on this grid's first cell (position 0) opens the browser at index
        // 3, the fourth URL of the full list.
        bundle.putInt("firstPage", offset + position);
        Navigator.openImageBrowser(activity, bundle);
    }
}
