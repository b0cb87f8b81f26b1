/*
 * Opens the image preview over activity.imagePaths, starting at the index of the path held in
 * topic; indexOf gives -1 when that path is not in the list.
 */
package com.valsavia.model.dynamic;

import android.view.View;

class DynamicCreateTopicClickListener implements View.OnClickListener {
    final DynamicCreateActivity activity;
    private final String topic;

    DynamicCreateTopicClickListener(DynamicCreateActivity activity, String topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        activity.openPreview(
                activity.imagePaths,
                activity.imagePaths.indexOf(topic));
    }
}
