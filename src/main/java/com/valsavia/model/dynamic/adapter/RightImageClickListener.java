/*
 * Click handler for the right picture of a row, built from either feed adapter. It keeps the
 * adapter's item list and a row position, and reads that row's image list only when clicked.
 */
package com.valsavia.model.dynamic.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Right image of a PK row: opens the image browser on the PK's images, at the right one.
 */
class RightImageClickListener implements View.OnClickListener {
    private final Activity activity;
    private final List<DynamicPkListBean> items;
    private final int position;

    RightImageClickListener(DynamicListAdapter adapter, int position) {
        this.activity = adapter.activity;
        this.items = adapter.items;
        this.position = position;
    }

    RightImageClickListener(DynamicPkListAdapter adapter, int position) {
        this.activity = adapter.context;
        this.items = adapter.items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A row whose image list is null ignores the click, so no browser opens.
        if (items.get(position).getSimageurllist() == null)
            return;
        ArrayList<String> urls = new ArrayList<String>();
        for (DynamicImageUrlListBean image : items.get(position).getSimageurllist()) {
            urls.add(image.getSimageurl());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", urls);
        // The start index is fixed at 1, the second URL, whatever the list holds. The left-hand
        // listener sets no start index at all.
        bundle.putInt("firstPage", 1);
        Navigator.openImageBrowser(activity, bundle);
    }
}
