/*
 * Handles the server reply to a create or edit submission from EventCreateActivity. The JSON body
 * is parsed into CreateEventResult. A null parse or a transport failure shows a 网络异常 toast, and a
 * non-null errinfo is shown as returned. Otherwise successinfo chooses between the created dialog
 * and the finish path. onFinish runs after either outcome and re-enables submitButton, so the
 * activity can keep it disabled while the request is in flight.
 */
package com.valsavia.model.event;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.activity.MyEventListActivity;
import com.valsavia.model.event.result.CreateEventResult;

class EventCreateResponseHandler extends HttpHelper.ResponseCallback {
    final EventCreateActivity activity;

    EventCreateResponseHandler(EventCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("网络异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(String data) {
        CreateEventResult result = JSONObject.parseObject(data, CreateEventResult.class);
        if (result == null) {
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (result.errinfo == null) {
            // The 审核 check runs first, so a message containing both phrases shows the dialog and
            // leaves the activity open.
            if (result.successinfo != null && result.successinfo.contains("审核")) {
                activity.showCreatedDialog();
            } else if (result.successinfo != null && result.successinfo.contains("发布成功")) {
                // A non-null, non-empty eventId means an existing event was edited, which selects
                // the edit wording here and the reload-only branch below.
                activity.showToast(activity.eventId != null && !"".equals(activity.eventId) ? "修改成功!" : ("创建成功！"), Toast.LENGTH_SHORT);
                activity.sendBroadcast(new Intent("com.valsavia.event.list.allrefresh"));
                if (activity.eventId != null && !"".equals(activity.eventId)) {
                    MyEventListActivity.reloadOnResume = true;
                } else {
                    // A new event started from home opens the event list directly; from any other
                    // source the list is only flagged through reloadOnResume.
                    if ("home".equals(activity.fromSource)) {
                        Navigator.openMyEvents(activity, 0);
                    } else {
                        MyEventListActivity.reloadOnResume = true;
                    }
                }
                activity.finish();
            }
        } else {
            activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.submitButton.setEnabled(true);
    }
}
