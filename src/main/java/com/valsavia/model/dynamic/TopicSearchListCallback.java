/*
 * Routes a topic list reply to TopicSearchListActivity. While activity.searching is set it goes to
 * onSearchResultLoaded, and otherwise to onHotTopicsLoaded together with hasCachedHot.
 */
package com.valsavia.model.dynamic;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.TopicListBean;

/**
 * 修改描述：回调监听
 */
class TopicSearchListCallback extends HttpHelper.ResponseCallback {
    final TopicSearchListActivity activity;

    TopicSearchListCallback(TopicSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        TopicListBean topicListBean = JSON.parseObject(json, TopicListBean.class);
        if (activity.searching) {
            activity.onSearchResultLoaded(topicListBean);
        } else {
            activity.onHotTopicsLoaded(topicListBean, activity.hasCachedHot);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        // A failed request is passed on as onSuccess(null); fastjson returns null for null text,
        // so the chosen handler receives a null bean.
        onSuccess(null);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stops the refresh indicator on the result list. onFailure reports through onSuccess(null).
        activity.resultListView.onRefreshComplete();
    }
}
