/*
 * Opens the topic list screen with topicType "2" and request code 1, unless ClickThrottle reports
 * a repeat click on the same view id.
 */
package com.valsavia.home.dynpk;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.server.util.ClickThrottle;

/**
 * 话题列表点击监听器
 */
class TopicTypeClickListener implements View.OnClickListener {

    final DynpkFragment page;

    TopicTypeClickListener(DynpkFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isRepeatClick(v.getId())) {
            Bundle b = new Bundle();
            b.putString("topicType", "2");
            Navigator.openTopicList(page.getHostActivity(), b, 1);
        }
    }
}
