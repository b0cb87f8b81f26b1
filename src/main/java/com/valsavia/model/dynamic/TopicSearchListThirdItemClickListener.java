/*
 * Picks a topic from the search results: the tapped row's stopic and itopicid from searchAdapter,
 * with -1, go to onTopicSelected. This is skipped when ClickThrottle flags the tap as a repeat.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class TopicSearchListThirdItemClickListener implements AdapterView.OnItemClickListener {
    final TopicSearchListActivity activity;

    TopicSearchListThirdItemClickListener(TopicSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickThrottle.isRepeatClick(view.getId())) {//防止暴力点击
            return;
        }
        // The position is reduced by one before reading searchAdapter, so row 1 reads item 0.
        activity.onTopicSelected(activity.searchAdapter.getItem(position - 1).getStopic(), activity.searchAdapter.getItem(position - 1).getItopicid(), -1);
    }
}
