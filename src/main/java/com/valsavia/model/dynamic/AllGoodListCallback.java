/*
 * Loads the list of users who praised an item into AllGoodListActivity. The parsed reply is kept
 * in activity.praiseList, its items are appended to activity.praiseItems and the adapter redraws;
 * an error reply is shown as a toast instead. onFinish ends the pull-to-refresh state of
 * goodListView.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.PraiselistBean;

class AllGoodListCallback extends HttpHelper.ResponseCallback {
    final AllGoodListActivity activity;

    AllGoodListCallback(AllGoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.praiseList = JSON.parseObject(json, PraiselistBean.class);
        if (null == activity.praiseList) {
            Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
        } else {
            if (activity.praiseList.errinfo == null) {
                //更新回复列表
                activity.praiseItems.addAll(activity.praiseList.getItems());
                // Items are appended, not replaced, so rows from earlier loads stay in the list.
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.showToast(activity.praiseList.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.goodListView.onRefreshComplete();
    }
}
