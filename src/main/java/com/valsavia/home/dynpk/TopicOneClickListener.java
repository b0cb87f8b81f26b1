/*
 * Opens the topic detail for the first topic in the list given at construction, passing its stopic
 * and itopicid. Taps that ClickThrottle reports as repeats for this view id are dropped.
 */
package com.valsavia.home.dynpk;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.util.List;

/**
 * 话题一 点击监听器
 */
class TopicOneClickListener implements View.OnClickListener {

    final DynpkFragment page;
    private final List<TopicListBeanItems> topics;

    TopicOneClickListener(DynpkFragment page,
                          List<TopicListBeanItems> topics) {
        this.page = page;
        this.topics = topics;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isRepeatClick(v.getId())) {
            Bundle b = new Bundle();
            // The list must hold at least one topic; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            b.putString("stopic", topics.get(0).getStopic());
            b.putString("itopicId", topics.get(0).getItopicid());
            Navigator.openTopicDetail(page.getHostActivity(), b);
        }
    }
}
