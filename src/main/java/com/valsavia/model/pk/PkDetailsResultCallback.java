/*
 * Reply handler for PK actions whose result is a plain CmdBaseResult: success shows the server's
 * successinfo text, an error shows errinfo, an unparseable reply shows a network toast, and
 * request failures are ignored.
 */
package com.valsavia.model.pk;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.context.CmdBaseResult;

class PkDetailsResultCallback extends ResponseCallback {

    final PkDetailsActivity activity;

    PkDetailsResultCallback(PkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(String json) {
        CmdBaseResult result = JSON.parseObject(json, CmdBaseResult.class);
        if (result == null)
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        else if (result.errinfo == null) {
            // Nothing in the activity changes on success; only the message is shown.
            Toast.makeText(activity, result.successinfo, Toast.LENGTH_SHORT).show();
        } else
            activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
    }
}
