/*
 * Opens the topic screen for a result, with topicType "2" and request code 1. Taps that
 * ClickThrottle reports as repeats for this view's id are ignored.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class TopicHotListCreateClickListener implements View.OnClickListener {
    final TopicHotListActivity activity;

    TopicHotListCreateClickListener(TopicHotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("topicType", "2");
        Navigator.openTopicForResult(activity, bundle, 1);
    }
}
