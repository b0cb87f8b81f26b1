/*
 * Ends the search screen through finishWithTopic, passing an empty topic and 0.
 */
package com.valsavia.model.dynamic;

import android.view.View;

class TopicSearchListRetryClickListener implements View.OnClickListener {
    final TopicSearchListActivity activity;

    TopicSearchListRetryClickListener(TopicSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithTopic("", 0);
    }
}
