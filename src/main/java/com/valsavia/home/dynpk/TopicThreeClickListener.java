/*
 * Opens the topic detail for the third topic in the list given at construction, passing its stopic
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
 * 话题三 点击监听器
 */
class TopicThreeClickListener implements View.OnClickListener {

    final DynpkFragment page;
    private final List<TopicListBeanItems> topics;

    TopicThreeClickListener(DynpkFragment page,
                            List<TopicListBeanItems> topics) {
        this.page = page;
        this.topics = topics;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isRepeatClick(v.getId())) {
            Bundle b = new Bundle();
            // The list must hold at least three topics; with fewer, get(2) throws
            // IndexOutOfBoundsException.
            b.putString("stopic", topics.get(2).getStopic());
            b.putString("itopicId", topics.get(2).getItopicid());
            Navigator.openTopicDetail(page.getHostActivity(), b);
        }
    }
}
