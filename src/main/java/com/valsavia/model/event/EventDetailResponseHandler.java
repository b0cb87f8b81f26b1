/*
 * Loads event details into EventDetailActivity. The parsed result is stored on the activity's
 * eventDetail field before any check, and EventSubmitResponseHandler later reads that same field.
 * Only a result with a null errinfo is rendered through showDetail. onFinish re-enables submitText
 * after every outcome.
 */
package com.valsavia.model.event;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.EventDetailNewResult;

class EventDetailResponseHandler extends HttpHelper.ResponseCallback {
    final EventDetailActivity activity;

    EventDetailResponseHandler(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request arg0, Exception arg1) {
    }

    @Override
    public void onSuccess(String data) {
        // Assigned even when null or carrying errinfo, so the activity's field always holds the
        // latest reply.
        activity.eventDetail = JSONObject.parseObject(data, EventDetailNewResult.class);
        if (activity.eventDetail == null) {
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (activity.eventDetail.errinfo == null) {
            activity.showDetail(activity.eventDetail);
        } else {

            activity.showToast(activity.eventDetail.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.submitText.setEnabled(true);
    }
}
