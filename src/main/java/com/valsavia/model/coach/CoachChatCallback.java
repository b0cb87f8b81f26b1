/*
 * Handles the server's reply to a chat message sent to a coach. The JSON body is parsed into
 * CoachChatResult and a short toast is shown on the details activity, using errinfo as its text
 * when the server supplied one.
 */
package com.valsavia.model.coach;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.coach.result.CoachChatResult;

class CoachChatCallback extends HttpHelper.ResponseCallback {
    final CoachDetailsActivity activity;

    CoachChatCallback(CoachDetailsActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onSuccess(String responseInfo) {
        CoachChatResult result = JSONObject.parseObject(responseInfo, CoachChatResult.class);

        if (result == null) activity.showToast("", Toast.LENGTH_SHORT);
        else if (result != null && result.errinfo == null) activity.showToast("", Toast.LENGTH_SHORT);
        else activity.showToast(result.errinfo, Toast.LENGTH_SHORT);

    }

    /**
     * Transport failures are ignored, so the user sees nothing in that case.
     */
    @Override
    public void onFailure(Request request, Exception e) {
    }
}
