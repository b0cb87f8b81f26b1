/*
 * Parses the "evaluationlist" response into EventeCommentResult2 and, when it carries no errinfo,
 * replaces the people list screen's evaluations with its items. An unparsable response or an
 * errinfo is shown as a toast.
 */
package com.valsavia.model.event.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.EventeCommentResult2;

class EventCommentListCallback extends HttpHelper.ResponseCallback {
    final EventPeopleList owner;

    EventCommentListCallback(EventPeopleList owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        EventeCommentResult2 result = JSON.parseObject(response, EventeCommentResult2.class);
        if (result == null) {
            Toast.makeText(owner, "网络请求异常", Toast.LENGTH_SHORT).show();
        } else {
            if (result.errinfo != null) {
                owner.showToast(result.errinfo, Toast.LENGTH_SHORT);
            } else {
                owner.evaluations = result.items;
            }
        }
    }

    /**
     * Failures change nothing, so evaluations keeps its previous value.
     */
    @Override
    public void onFailure(Request request, Exception e) {

    }
}
