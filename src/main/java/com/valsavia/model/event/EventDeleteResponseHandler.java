/*
 * Handles the reply to a delete request sent from EventCreateActivity. A null parse or a transport
 * failure shows a 网络异常 toast, and a non-null errinfo is shown as returned. On success it toasts,
 * sets MyEventListActivity.reloadOnResume and then finishes the activity. There is no onFinish
 * override, so nothing is re-enabled here.
 */
package com.valsavia.model.event;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.activity.MyEventListActivity;

class EventDeleteResponseHandler extends HttpHelper.ResponseCallback {
    final EventCreateActivity activity;

    EventDeleteResponseHandler(EventCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request arg0, Exception arg1) {
        activity.showToast("网络异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(String data) {
        CmdBaseResult result = JSONObject.parseObject(data, CmdBaseResult.class);
        if (result == null) {
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (result.errinfo == null) {
            activity.showToast("删除成功", Toast.LENGTH_SHORT);
            MyEventListActivity.reloadOnResume = true;
            activity.finish();
        } else {
            activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
        }
    }

}
