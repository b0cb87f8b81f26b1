/*
 * Loads hot topics into TopicHotListActivity. The parsed reply is stored in activity.hotBean, and
 * updateList runs when errinfo is null. Otherwise errinfo, or a network-error text for a reply
 * that does not parse or a failed request, is shown as a toast. onFinish then stops the refresh
 * state of activity.listView.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.TopicHotBean;

/**
 * 类名：TopicHotListCallback
 * 描述：回调
 */
class TopicHotListCallback extends HttpHelper.ResponseCallback{

    final TopicHotListActivity activity;

    TopicHotListCallback(TopicHotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        // hotBean is replaced before the check, so a reply that does not parse leaves it null.
        activity.hotBean = JSON.parseObject(json,TopicHotBean.class);
        if(null == activity.hotBean){
            Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
        }else{
            if(activity.hotBean.errinfo == null){
                activity.updateList();
            }else{
                activity.showToast(activity.hotBean.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stops the pull-to-refresh indicator. onFailure only shows a toast, so this is the only UI reset
        // here.
        activity.listView.onRefreshComplete();
    }
}
