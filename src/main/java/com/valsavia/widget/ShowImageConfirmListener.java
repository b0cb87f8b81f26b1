/*
 * Collects the grid adapter's selected paths and stores them on the activity. It returns them
 * under the "dataList" extra with result code 2, then finishes the activity.
 */
package com.valsavia.widget;

import android.content.Intent;
import android.view.View;

class ShowImageConfirmListener implements View.OnClickListener {
    final ShowImageActivity activity;

    ShowImageConfirmListener(ShowImageActivity input) {
        activity = input;
    }

    @Override
    public void onClick(View input) {
        Intent localIntent = new Intent();
        activity.savedPaths = activity.mediaStore.getSelectedPaths();
        localIntent.putExtra("dataList", activity.savedPaths);
        activity.setResult(2, localIntent);
        activity.finish();
    }
}
