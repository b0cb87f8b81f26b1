/*
 * Makes a topic name in a row's text clickable. A user who must log in is sent to login, with
 * DynamicDetailsActivity as the target class. Otherwise, clicking a topic other than
 * owner.extraText either reloads the open TopicDynamicPkListActivity, when extraText is non-empty,
 * or opens the topic list with the topic's name and id. When drawn, the current topic keeps
 * owner.randomColor and others take generateRandomColor.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.TopicDynamicPkListActivity;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.yiqidong.main.AppContext;

class TopicClickableSpan extends ClickableSpan {

    private final DynamicPkListAdapter owner;
    private final TopicListBeanItems topic;

    TopicClickableSpan(DynamicPkListAdapter owner, TopicListBeanItems topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View widget) {
        if (CommonUtils.needLogin(owner.context.mApplication)) {
            AppContext.targetClass = DynamicDetailsActivity.class;
            Navigator.toLogin((Context) owner.context, (String) null);
        } else {
            //点击的不是当前话题时才处理
            if (!(owner.extraText.equals(topic.getStopic()))) {

                //若已在话题页面
                if (!"".equals(owner.extraText)) {
                    ((TopicDynamicPkListActivity) owner.context).loadDynamicList(topic.getItopicid(), topic.getStopic());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("stopic", topic.getStopic());
                    bundle.putString("itopicId", topic.getItopicid());
                    Navigator.toTopicPkList(owner.context, bundle);
                }

            }
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // 确定如何绘制我们的链接文本
        textPaint.setColor(owner.extraText.equals(topic.getStopic()) ? owner.randomColor : owner.generateRandomColor());
        textPaint.setUnderlineText(false); //去掉下划线
    }
}
