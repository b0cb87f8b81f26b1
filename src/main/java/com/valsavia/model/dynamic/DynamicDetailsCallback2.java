/*
 * Shows the result of a request from DynamicDetailsActivity as a toast: a network-error text when
 * the reply does not parse, successinfo when errinfo is null, and errinfo otherwise.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class DynamicDetailsCallback2 extends HttpHelper.ResponseCallback  {

    final DynamicDetailsActivity activity;

    DynamicDetailsCallback2(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        CmdBaseResult cmdBaseResult = JSON.parseObject(json, CmdBaseResult.class);
        if (null == cmdBaseResult) {
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            if (null == cmdBaseResult.errinfo) {
                Toast.makeText(activity, cmdBaseResult.successinfo, Toast.LENGTH_SHORT).show();
            } else {
                // Error text goes through the activity's showToast, while the other two cases call
                // Toast directly.
                activity.showToast(cmdBaseResult.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

}
