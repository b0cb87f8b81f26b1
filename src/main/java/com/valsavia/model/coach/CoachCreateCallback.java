/*
 * Handles the response to a coach creation request. It parses the body into CoachCreateNewBean and
 * reports the outcome with a toast, closing the creation screen only on success.
 */
package com.valsavia.model.coach;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.coach.result.CoachCreateNewBean;

class CoachCreateCallback extends HttpHelper.ResponseCallback {
    final CoachCreateActivity activity;

    CoachCreateCallback(CoachCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        CoachCreateNewBean ccb = JSONObject.parseObject(body, CoachCreateNewBean.class);
        // A body that parses to null gets a generic failure toast, and the screen stays open.
        if (ccb == null) {
            Toast.makeText(activity.getApplicationContext(),
                    "请求数据失败", Toast.LENGTH_SHORT).show();
        } else {
            String info = ccb.errinfo;
            // A non-null errinfo is shown and the screen stays open; otherwise successinfo is
            // shown and the activity finishes.
            if (info != null) {
                activity.showToast(info, Toast.LENGTH_SHORT);
            } else {
                activity.showToast(ccb.successinfo, Toast.LENGTH_SHORT);
                activity.finish();
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
