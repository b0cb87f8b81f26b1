/*
 * Picks a topic from the nearby-topic list: the tapped row's stopic and itopicid from
 * nearlyAdapter, with -1, go to onTopicSelected. This is skipped when ClickThrottle flags the tap
 * as a repeat for the row view's id.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class TopicSearchListSecondItemClickListener implements AdapterView.OnItemClickListener {
    final TopicSearchListActivity activity;

    TopicSearchListSecondItemClickListener(TopicSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickThrottle.isRepeatClick(view.getId())) {//防止暴力点击
            return;
        }
        activity.onTopicSelected(activity.nearlyAdapter.getItem(position).getStopic(), activity.nearlyAdapter.getItem(position).getItopicid(), -1);
    }
}
