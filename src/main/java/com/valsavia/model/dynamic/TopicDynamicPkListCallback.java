/*
 * Loads a topic's post list into TopicDynamicPkListActivity. The parsed reply is kept in
 * activity.pkBean, and updateList is called with activity.topicChanged when errinfo is null.
 * Otherwise errinfo is shown as a toast, or a network-error text for a reply that does not parse
 * or a failed request.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.DynamicPkBean;

/**
 * 类名：TopicDynamicPkListCallback
 * 描述：回调
 */
class TopicDynamicPkListCallback extends HttpHelper.ResponseCallback {

    final TopicDynamicPkListActivity activity;

    TopicDynamicPkListCallback(TopicDynamicPkListActivity act) {
        this.activity = act;
    }

    @Override
    public void onSuccess(String json) {
        // pkBean is overwritten before the check, so a reply that does not parse leaves it null.
        activity.pkBean = JSON.parseObject(json, DynamicPkBean.class);
        if (null == activity.pkBean) {
            activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
        } else {
            if (activity.pkBean.errinfo == null) {
                activity.updateList(activity.topicChanged);
            } else {
                activity.showToast(activity.pkBean.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stops the pull-to-refresh indicator. onFailure only shows a toast, so this is the only UI reset
        // here.
        activity.listView.onRefreshComplete();
    }
}
