/*
 * Opens the topic at index 2 of the given list, sending its stopic and itopicid in a Bundle. Taps
 * that ClickThrottle flags as repeats for this view's id are dropped.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.util.List;

class TopicHotListThirdItemClickListener implements View.OnClickListener {
    final TopicHotListActivity activity;
    /**
     * The list is kept by reference and read only on click, so it must then hold
     * TopicListBeanItems and at least three elements, or get(2) throws.
     */
    private final List topicList;

    TopicHotListThirdItemClickListener(TopicHotListActivity activity, List topicList) {
        this.activity = activity;
        this.topicList = topicList;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("stopic", ((TopicListBeanItems) topicList.get(2)).getStopic());
        bundle.putString("itopicId", ((TopicListBeanItems) topicList.get(2)).getItopicid());
        Navigator.openTopic(activity, bundle);
    }
}
