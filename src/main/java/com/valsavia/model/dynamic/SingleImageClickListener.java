/*
 * On click, reads the image list from the activity's details at that moment rather than from a
 * copy taken earlier, and opens the image browser with all of its URLs.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;

import java.util.ArrayList;

/**
 * Opens the image browser on the first image of the loaded details.
 */
class SingleImageClickListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;

    SingleImageClickListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> urls = new ArrayList<String>();
        // details and its image list must already be loaded before the click, because the loop
        // reads them without checking for null.
        for (DynamicImageUrlListBean image : activity.details.getSimageurllist()) {
            urls.add(image.getSimageurl());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", urls);
        Navigator.openImageBrowser(activity, bundle);
    }
}
