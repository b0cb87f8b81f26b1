/*
 * Handles the reply to a command request from PayVenueActivity and only reports problems. An
 * unparsable body gives a network-error toast and a server errinfo is toasted. A clean reply and a
 * request failure produce no visible effect.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class PayVenueActivityCmdCallback extends HttpHelper.ResponseCallback {
    PayVenueActivityCmdCallback(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        CmdBaseResult cmdResult = JSONObject.parseObject(content, CmdBaseResult.class);
        if (cmdResult == null) {
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            // CmdBaseResult is read only for errinfo, and nothing else from the reply is kept.
            if (cmdResult.errinfo != null) {
                activity.showToast(cmdResult.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    final PayVenueActivity activity;

}
