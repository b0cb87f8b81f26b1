/*
 * Handles the response to a submit that is either a registration or a payment. It parses
 * ResOrderSubmit, reports a failure, a null parse or an errinfo by toast, and otherwise saves the
 * pre-order first. A registration then shows a success toast and finishes. A payment goes to
 * payByTag unless the selected box's tag is "0" or payType is "4"; in that case it shows success
 * and finishes.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

class RegisterOrPayCallback extends HttpHelper.ResponseCallback {
    RegisterOrPayCallback(PayActivity2 activity, boolean isRegister, String payType) {
        this.activity = activity;
        this.isRegister = isRegister;
        this.payType = payType;
    }

    @Override
    public void onSuccess(String content) {
        ResOrderSubmit submitResult = (ResOrderSubmit) JSON.parseObject(content, ResOrderSubmit.class);
        if (submitResult == null)
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
        else {
            String errinfo = submitResult.getErrinfo();
            if (errinfo != null) {
                activity.showToast(errinfo, Toast.LENGTH_SHORT);
            } else {
                activity.savePreOrder(submitResult);
                // isRegister is checked before selectedPayBox is read, so a registration never
                // reads the pay box.
                if (isRegister) {
                    Toast.makeText(activity.getApplicationContext(), "报名成功", Toast.LENGTH_SHORT)
                            .show();
                    activity.finish();
                } else if (!activity.selectedPayBox.getTag().toString().equals("0") && !payType.equals("4"))
                    if (!activity.selectedPayBox.getTag().toString().equals("0") && !payType.equals("4"))
                        activity.payByTag(submitResult);
                    else {
                        Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                else {
                    Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception exception) {
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    final PayActivity2 activity;
    private final boolean isRegister;
    private final String payType;
}
