/*
 * Clickable span for a topic in PK details text: it draws in the activity's randomColor without an
 * underline and, on tap, opens the topic screen with the topic's name and id, or the login screen
 * when login is needed.
 */
package com.valsavia.model.pk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.yiqidong.main.AppContext;

class TopicClickSpan extends ClickableSpan {

    /**
     * Supplies the stopic and itopicId values placed in the Bundle for the topic screen.
     */
    private final TopicListBeanItems topic;

    final PkDetailsActivity activity;

    TopicClickSpan(PkDetailsActivity activity, TopicListBeanItems topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View widget) {
        // When CommonUtils.needLogin returns true, the user is sent to login, with
        // AppContext.targetClass set to PkDetailsActivity first.
        if (CommonUtils.needLogin(activity.mApplication)) {
            AppContext.targetClass = PkDetailsActivity.class;
            Navigator.toLogin((Context) activity, (String) null);
        } else {
            Bundle data = new Bundle();
            data.putString("stopic", topic.getStopic());
            data.putString("itopicId", topic.getItopicid());
            Navigator.toTopic(activity, data);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Reads the activity's randomColor each time the span is drawn.
        ds.setColor(activity.randomColor);
        ds.setUnderlineText(false);
    }
}
