/*
 * Handles the server reply after a post is created in DynamicCreateActivity. A reply that does not
 * parse, a reply carrying errinfo, and a failed request each hand a different listener object to
 * AppGlobals.runOnMainThread. On success the new post id goes to shareToPlatform, a listener
 * holding the result is queued the same way, and the activity finishes.
 */
package com.valsavia.model.dynamic;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.AppGlobals;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.DynamicCreateBean;

class DynamicCreateCallback extends HttpHelper.ResponseCallback {

    final DynamicCreateActivity activity;

    DynamicCreateCallback(DynamicCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        DynamicCreateBean cmdBaseResult = JSON.parseObject(json, DynamicCreateBean.class);
        if (cmdBaseResult == null) {
            AppGlobals.runOnMainThread(new PhoneConfirmListener(this));
        } else {
            if (cmdBaseResult.errinfo == null) {
                activity.shareToPlatform(cmdBaseResult.getIdynamicid());
                AppGlobals.runOnMainThread(new PhoneCancelListener(this, cmdBaseResult));
                activity.finish();
            } else {
                AppGlobals.runOnMainThread(new PayNoConfirmListener(this, cmdBaseResult));
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        AppGlobals.runOnMainThread(new PayNoCancelListener(this));
    }
}
