/*
 * Handles the server reply for adding a venue member on AddVenceVipAct by parsing the body into
 * CmdBaseResult and showing one of three toasts.
 */
package com.valsavia.user;

import android.app.Activity;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class AddVenueVipResultCallback extends HttpHelper.ResponseCallback {
    final AddVenceVipAct activity;

    AddVenueVipResultCallback(AddVenceVipAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resp) {
        CmdBaseResult result = JSON.parseObject(resp, CmdBaseResult.class);
        // A null parse result is reported as a network error.
        if (result == null) {
            this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
            return;
        }
        // A null errinfo counts as success, which shows the success toast and sets RESULT_OK. The
        // activity is not finished here. Any other errinfo text is shown as the toast.
        if (result.errinfo == null) {
            this.activity.showToast("添加成功~~", Toast.LENGTH_SHORT);
            this.activity.setResult(Activity.RESULT_OK);
            return;
        }
        this.activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(Request req, Exception exception) {
    }
}
