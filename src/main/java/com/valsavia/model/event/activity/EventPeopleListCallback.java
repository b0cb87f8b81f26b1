/*
 * Handles the "eventsjoinerlist" response for EventPeopleList. The body is parsed into
 * EventePeopleResult; an unparsable body or one carrying errinfo becomes a toast, and otherwise
 * the items are merged into joiners and the adapter is notified.
 */
package com.valsavia.model.event.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.EventePeopleResult;

class EventPeopleListCallback extends HttpHelper.ResponseCallback {
    final EventPeopleList owner;

    EventPeopleListCallback(EventPeopleList owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        EventePeopleResult result = JSON.parseObject(response, EventePeopleResult.class);
        if (result == null) {
            Toast.makeText(owner, "网络请求异常", Toast.LENGTH_SHORT).show();
        } else {
            if (result.errinfo != null) {
                owner.showToast(result.errinfo, Toast.LENGTH_SHORT);
            } else {
                // Page 0 starts over, so a refresh does not duplicate rows already shown.
                if (owner.pageIndex == 0) {
                    owner.joiners.clear();
                }
                owner.joiners.addAll(result.items);
                owner.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(owner, "网络请求异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        // Ends the list's refreshing state so the pull header returns to rest.
        super.onFinish();
        owner.listView.onRefreshComplete();
    }
}
