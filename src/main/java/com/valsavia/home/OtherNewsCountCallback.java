/*
 * HTTP callback for HomeOtherActivity: it parses the news-count JSON response with fastjson and
 * hands the parsed result to showNewsCount. Failed requests are ignored.
 */
package com.valsavia.home;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.result.HomeNewsCountResult;

class OtherNewsCountCallback extends HttpHelper.ResponseCallback {
    final HomeOtherActivity activity;

    OtherNewsCountCallback(HomeOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        HomeNewsCountResult newsCount = JSON.parseObject(response, HomeNewsCountResult.class);
        // fastjson yields null for a null or empty body, so nothing is shown in that case.
        if (newsCount == null) {
            return;
        }
        activity.showNewsCount(newsCount);
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
